package gallavia;

class CloseButtonActionListener implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  CloseButtonActionListener(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCancel(e); }
}
