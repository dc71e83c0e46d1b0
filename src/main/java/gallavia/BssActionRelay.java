/*
 * Calls the static SelectionListPanel.forwardRefresh with the stored panel and the event on each
 * action.
 */
package gallavia;

class BssActionRelay implements java.awt.event.ActionListener {
  private final SelectionListPanel target;
  BssActionRelay(SelectionListPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent evt) { SelectionListPanel.forwardRefresh(target, evt); }
}
