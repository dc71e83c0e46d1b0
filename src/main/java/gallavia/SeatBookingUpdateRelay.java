/*
 * Forwards each action event it receives to SeatBookingDialog.onUpdate, passing the event through
 * unchanged.
 */
package gallavia;

class SeatBookingUpdateRelay implements java.awt.event.ActionListener {
  private final SeatBookingDialog target;
  SeatBookingUpdateRelay(SeatBookingDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onUpdate(e); }
}
