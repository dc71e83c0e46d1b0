/*
 * Forwards each action event it receives to InstallmentDialog.onAccept, passing the event through
 * unchanged.
 */
package gallavia;

class InstallmentAcceptRelay implements java.awt.event.ActionListener {
  private final InstallmentDialog target;
  InstallmentAcceptRelay(InstallmentDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onAccept(e); }
}
