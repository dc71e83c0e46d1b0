package gallavia;

class NumberEntryAddRelay implements java.awt.event.ActionListener {
  private final NumberEntryPanel target;
  NumberEntryAddRelay(NumberEntryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onAdd(e); }
}
