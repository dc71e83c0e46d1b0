package gallavia;

class QueryPanelModeRelay implements java.awt.event.ActionListener {
  private final QueryPanel target;
  QueryPanelModeRelay(QueryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onModeChanged(e); }
}
