/*
 * Keeps a CombinationsDialog's results table, record table and row marker in step as the results
 * table gains or loses focus.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CombinationsResultsFocusAdapter extends FocusAdapter {
    private final CombinationsDialog owner;

    CombinationsResultsFocusAdapter(CombinationsDialog owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e) {
      CombinationsDialog.setTabPressed(owner, false);
      // The selections of both tables are cleared and the marker hidden only when isMouseOutside
      // returns false.
      if (!CombinationsDialog.isMouseOutside(owner)) {
          owner.resultsTable.clearSelection();
          owner.recordTable.table.clearSelection();
          owner.rowMarker.setVisible(false);
      }
    }

    public void focusGained(FocusEvent e) {
      // An empty results table passes focus on, because selecting row 0 of an empty table would
      // throw.
      if (owner.resultsTable.getRowCount() == 0) {
          owner.resultsTable.transferFocus();
      } else if (!CombinationsDialog.isMouseOutside(owner)) {
          owner.resultsTable.setRowSelectionInterval(0, 0);
          owner.resultsTable.setColumnSelectionInterval(0, 0);
          owner.recordTable.table.setRowSelectionInterval(0, 0);
          owner.recordTable.table.setColumnSelectionInterval(0, 0);
          CombinationsDialog.showMarkerFor(owner, 0);
      }
    }
}
