package gallavia;

class SelectionListRefreshRelay implements java.awt.event.ActionListener {
  private final SelectionListPanel target;
  SelectionListRefreshRelay(SelectionListPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent evt) { SelectionListPanel.forwardRefresh(target, evt); }
}
