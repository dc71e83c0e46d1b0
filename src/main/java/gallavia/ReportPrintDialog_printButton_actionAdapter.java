package gallavia;

class ReportPrintDialog_printButton_actionAdapter implements java.awt.event.ActionListener {
  private final ReportPrintDialog target;
  ReportPrintDialog_printButton_actionAdapter(ReportPrintDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onPrintValidated(e); }
}
