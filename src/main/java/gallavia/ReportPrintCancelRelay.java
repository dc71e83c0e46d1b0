/*
 * Forwards each action event it receives to ReportPrintDialog.onCancelClicked, passing the event
 * through unchanged, with no state.
 */
package gallavia;

class ReportPrintCancelRelay implements java.awt.event.ActionListener {
  private final ReportPrintDialog target;
  ReportPrintCancelRelay(ReportPrintDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCancelClicked(e); }
}
