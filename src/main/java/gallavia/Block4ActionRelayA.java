package gallavia;

class Block4ActionRelayA implements java.awt.event.ActionListener {
  private final NumberEntryPanel target;
  Block4ActionRelayA(NumberEntryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onDelete(e); }
}
