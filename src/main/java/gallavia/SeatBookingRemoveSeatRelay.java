/*
 * Forwards each action event it receives to SeatBookingDialog.onRemoveSeat, passing the event
 * through unchanged, with no state.
 */
package gallavia;

class SeatBookingRemoveSeatRelay implements java.awt.event.ActionListener {
  private final SeatBookingDialog target;
  SeatBookingRemoveSeatRelay(SeatBookingDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onRemoveSeat(e); }
}
