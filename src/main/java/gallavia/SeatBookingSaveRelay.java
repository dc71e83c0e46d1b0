/*
 * Forwards each action event it receives to SeatBookingDialog.onSaveClicked, passing the event
 * through unchanged.
 */
package gallavia;

class SeatBookingSaveRelay implements java.awt.event.ActionListener {
  private final SeatBookingDialog target;
  SeatBookingSaveRelay(SeatBookingDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onSaveClicked(e); }
}
