/*
 * Forwards each action event it receives to QueryDialog.onCancel, passing the event through
 * unchanged.
 */
package gallavia;

class QueryDialogCancelRelay implements java.awt.event.ActionListener {
  private final QueryDialog target;
  QueryDialogCancelRelay(QueryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCancel(e); }
}
