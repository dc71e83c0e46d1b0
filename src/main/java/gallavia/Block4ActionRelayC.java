/*
 * Relays each action event, unchanged, to onAdd of the NumberEntryPanel given at construction.
 */
package gallavia;

class Block4ActionRelayC implements java.awt.event.ActionListener {
  private final NumberEntryPanel target;
  Block4ActionRelayC(NumberEntryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onAdd(e); }
}
