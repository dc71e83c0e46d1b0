/*
 * Forwards each action event it receives to SeatBookingDialog.onSubmit, passing the event through
 * unchanged.
 */
package gallavia;

class SeatBookingSubmitRelay implements java.awt.event.ActionListener {
  private final SeatBookingDialog target;
  SeatBookingSubmitRelay(SeatBookingDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onSubmit(e); }
}
