/*
 * Forwards each action event it receives to InstallmentDialog.onCancel, passing the event through
 * unchanged.
 */
package gallavia;

class InstallmentCancelRelay implements java.awt.event.ActionListener {
  private final InstallmentDialog target;
  InstallmentCancelRelay(InstallmentDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCancel(e); }
}
