package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus loss of QueryResultDialog's row table: clears the tab flag and, unless a mouse click
 * moved the focus, the row selection and its marker.
 */
class TablePanelFocusLostHandler extends FocusAdapter {
   private final QueryResultDialog target;

   TablePanelFocusLostHandler(QueryResultDialog target) {
      this.target = target;
   }

   public void focusLost(FocusEvent evt) {
      QueryResultDialog.setTabPressed(target, false);
      if (!QueryResultDialog.isClickPending(target)) {
         target.rowTable.clearSelection();
         target.rowMarker.setVisible(false);
      }
   }
}
