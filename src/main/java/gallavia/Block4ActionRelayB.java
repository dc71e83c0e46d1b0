package gallavia;

class Block4ActionRelayB implements java.awt.event.ActionListener {
  private final NumberEntryPanel target;
  Block4ActionRelayB(NumberEntryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onConfirm(e); }
}
