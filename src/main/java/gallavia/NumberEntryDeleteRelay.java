/*
 * Forwards each action event it receives to NumberEntryPanel.onDelete, passing the event through
 * unchanged.
 */
package gallavia;

class NumberEntryDeleteRelay implements java.awt.event.ActionListener {
  private final NumberEntryPanel target;
  NumberEntryDeleteRelay(NumberEntryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onDelete(e); }
}
