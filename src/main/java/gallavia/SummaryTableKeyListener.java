/*
 * Key listener that, on each key release, refreshes a MatchDialog's row information for the
 * summary table's selected row.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SummaryTableKeyListener extends KeyAdapter {
   SummaryTableKeyListener(MatchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      int row = target.summaryTable.getSelectedRow();
      // A row below 0 is skipped, so updateRowInfoFor only receives non-negative indexes.
      if (row > -1)
         MatchDialog.updateRowInfoFor(target, row);
   }

   private final MatchDialog target;
}
