package gallavia;

class ClearButtonActionListener implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  ClearButtonActionListener(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onClear(e); }
}
