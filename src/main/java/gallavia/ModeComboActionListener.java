/*
 * Passes every action event from the source it is registered on straight to
 * QueryPanel.onModeChanged, unchanged.
 */
package gallavia;

class ModeComboActionListener implements java.awt.event.ActionListener {
  private final QueryPanel target;
  ModeComboActionListener(QueryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onModeChanged(e); }
}
