/*
 * Keeps the selection of filesTable and leftTable's table in step with keyboard focus on a
 * MatchDialog. Losing focus always resets the owner's tab flag and, unless a mouse press is in
 * progress, clears both selections and hides the marker. Gaining focus without a mouse press
 * selects cell (0,0) in both tables and shows the marker for row 0.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Focus listener; clears selection on focus loss and selects the first cell on focus gain, unless the mouse is down. */
class PatternTableFocusLossListener extends FocusAdapter {
    private final MatchDialog owner;

    PatternTableFocusLossListener(MatchDialog owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent event) {
        MatchDialog.setTabPressed(owner, false);
        if (!MatchDialog.isMouseDown(owner)) {
            owner.filesTable.clearSelection();
            owner.leftTable.table.clearSelection();
            owner.selectionMarker.setVisible(false);
        }
    }

    public void focusGained(FocusEvent event) {
        if (MatchDialog.isMouseDown(owner)) {
            return;
        }
        owner.filesTable.setRowSelectionInterval(0, 0);
        owner.filesTable.setColumnSelectionInterval(0, 0);
        owner.leftTable.table.setRowSelectionInterval(0, 0);
        owner.leftTable.table.setColumnSelectionInterval(0, 0);
        MatchDialog.showMarkerFor(owner, 0);
    }
}
