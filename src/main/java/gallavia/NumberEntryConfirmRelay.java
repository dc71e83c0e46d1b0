/*
 * Forwards each action event it receives to NumberEntryPanel.onConfirm, passing the event through
 * unchanged.
 */
package gallavia;

class NumberEntryConfirmRelay implements java.awt.event.ActionListener {
  private final NumberEntryPanel target;
  NumberEntryConfirmRelay(NumberEntryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onConfirm(e); }
}
