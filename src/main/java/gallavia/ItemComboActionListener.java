/*
 * Relays each combo box action to the query panel's onCourseChanged, passing the event unchanged.
 */
package gallavia;

class ItemComboActionListener implements java.awt.event.ActionListener {
  private final QueryPanel target;
  ItemComboActionListener(QueryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCourseChanged(e); }
}
