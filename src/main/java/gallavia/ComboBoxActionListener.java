package gallavia;

class ComboBoxActionListener implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  ComboBoxActionListener(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onHelp(e); }
}
