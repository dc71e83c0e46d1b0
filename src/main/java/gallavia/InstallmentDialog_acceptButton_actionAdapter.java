package gallavia;

class InstallmentDialog_acceptButton_actionAdapter implements java.awt.event.ActionListener {
  private final InstallmentDialog target;
  InstallmentDialog_acceptButton_actionAdapter(InstallmentDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onAccept(e); }
}
