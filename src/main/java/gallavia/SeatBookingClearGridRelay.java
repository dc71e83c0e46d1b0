/*
 * Forwards each action event it receives to SeatBookingDialog.onClearGrid, passing the event
 * through unchanged, with no state.
 */
package gallavia;

class SeatBookingClearGridRelay implements java.awt.event.ActionListener {
  private final SeatBookingDialog target;
  SeatBookingClearGridRelay(SeatBookingDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onClearGrid(e); }
}
