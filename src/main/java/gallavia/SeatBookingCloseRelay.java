/*
 * Forwards each action event it receives to SeatBookingDialog.onClose, passing the event through
 * unchanged.
 */
package gallavia;

class SeatBookingCloseRelay implements java.awt.event.ActionListener {
  private final SeatBookingDialog target;
  SeatBookingCloseRelay(SeatBookingDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onClose(e); }
}
