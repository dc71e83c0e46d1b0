package gallavia;

class ReportPrintDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener {
  private final ReportPrintDialog target;
  ReportPrintDialog_cancelButton_actionAdapter(ReportPrintDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCancelClicked(e); }
}
