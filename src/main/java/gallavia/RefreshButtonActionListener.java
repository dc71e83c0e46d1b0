package gallavia;

class RefreshButtonActionListener implements java.awt.event.ActionListener {
  private final DateEntryDialog target;
  RefreshButtonActionListener(DateEntryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onRefresh(e); }
}
