package gallavia;

class QueryPanelPopupClosingRelay implements javax.swing.event.PopupMenuListener {
  private final QueryPanel target;
  QueryPanelPopupClosingRelay(QueryPanel target) { this.target = target; }
  public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) { target.onPopupClosing(e); }
  public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {}
  public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {}
}
