package gallavia;

class InstallmentDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener {
  private final InstallmentDialog target;
  InstallmentDialog_cancelButton_actionAdapter(InstallmentDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCancel(e); }
}
