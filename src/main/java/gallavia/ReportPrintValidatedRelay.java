/*
 * Forwards each action event it receives to ReportPrintDialog.onPrintValidated, passing the event
 * through unchanged, with no state.
 */
package gallavia;

class ReportPrintValidatedRelay implements java.awt.event.ActionListener {
  private final ReportPrintDialog target;
  ReportPrintValidatedRelay(ReportPrintDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onPrintValidated(e); }
}
