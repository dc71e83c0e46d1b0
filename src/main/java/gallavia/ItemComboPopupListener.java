/*
 * Reacts only when the popup is about to show, calling the panel's onPopupOpening; hiding and
 * cancelling the popup do nothing.
 */
package gallavia;

class ItemComboPopupListener implements javax.swing.event.PopupMenuListener {
  private final QueryPanel target;
  ItemComboPopupListener(QueryPanel target) { this.target = target; }
  public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) { target.onPopupOpening(e); }
  public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {}
  public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {}
}
