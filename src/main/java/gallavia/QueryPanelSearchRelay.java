/*
 * Forwards each action event it receives to QueryPanel.onSearch, passing the event through
 * unchanged.
 */
package gallavia;

class QueryPanelSearchRelay implements java.awt.event.ActionListener {
  private final QueryPanel target;
  QueryPanelSearchRelay(QueryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onSearch(e); }
}
