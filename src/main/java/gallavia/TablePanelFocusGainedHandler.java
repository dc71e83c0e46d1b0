package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus gain of QueryResultDialog's detail table: an empty table passes the focus on; after a
 * mouse click the click's selection stays; otherwise the selected row (or the count box's row)
 * is selected again.
 */
class TablePanelFocusGainedHandler extends FocusAdapter {
   private final QueryResultDialog target;

   TablePanelFocusGainedHandler(QueryResultDialog target) {
      this.target = target;
   }

   public void focusGained(FocusEvent evt) {
      if (target.detailTable.getRowCount() == 0) {
         target.detailTable.transferFocus();
      } else if (QueryResultDialog.isClickPending(target)) {
         QueryResultDialog.setClickPending(target, false);
      } else {
         int row = target.detailTable.getSelectedRow();
         if (row == -1) row = target.countCombo.getSelectedIndex();
         target.detailTable.setRowSelectionInterval(row, row);
      }
   }
}
