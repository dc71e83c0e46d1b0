/*
 * Of the three popup menu notifications, only the one sent as the popup is about to hide reaches
 * QueryPanel.onPopupClosing; becoming visible and cancel do nothing.
 */
package gallavia;

class ModeComboPopupListener implements javax.swing.event.PopupMenuListener {
  private final QueryPanel target;
  ModeComboPopupListener(QueryPanel target) { this.target = target; }
  public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {}
  public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) { target.onPopupClosing(e); }
  public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {}
}
