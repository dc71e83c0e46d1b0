package gallavia;

class OkButtonActionListener implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  OkButtonActionListener(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onOk(e); }
}
