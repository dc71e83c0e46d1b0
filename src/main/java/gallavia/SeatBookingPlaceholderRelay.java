/*
 * Forwards each action event it receives to SeatBookingDialog.onPlaceholder, passing the event
 * through unchanged, with no state.
 */
package gallavia;

class SeatBookingPlaceholderRelay implements java.awt.event.ActionListener {
  private final SeatBookingDialog target;
  SeatBookingPlaceholderRelay(SeatBookingDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onPlaceholder(e); }
}
