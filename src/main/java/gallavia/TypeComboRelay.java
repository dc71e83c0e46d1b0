/*
 * Passes every action event unchanged to onTypeChanged of the held QueryDialog.
 */
package gallavia;

class TypeComboRelay implements java.awt.event.ActionListener {
  private final QueryDialog target;
  TypeComboRelay(QueryDialog target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onTypeChanged(e); }
}
