/*
 * Forwards each action event it receives to QueryDialog.onAccept, passing the event through
 * unchanged.
 */
package gallavia;

class QueryDialogAcceptRelay implements java.awt.event.ActionListener {
  private final QueryDialog target;
  QueryDialogAcceptRelay(QueryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onAccept(e); }
}
