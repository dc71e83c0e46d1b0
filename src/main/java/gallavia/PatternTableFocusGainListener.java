package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Grid focus listener; on focus gain selects the first row, or passes focus on
 * when the grid is empty or the first row's second column is zero.
 */
class PatternTableFocusGainListener extends FocusAdapter {
    private final MatchDialog owner;

    PatternTableFocusGainListener(MatchDialog owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent event) {
        // Only clears the tab flag; unlike the other focus listener, the selection is left as it
        // is.
        MatchDialog.setTabPressed(owner, false);
    }

    public void focusGained(FocusEvent event) {
        // An empty grid has no row 0 to select or read, so focus moves straight on.
        if (owner.grid.getRowCount() == 0) {
            owner.grid.transferFocus();
        } else if (!MatchDialog.isMouseDown(owner)) {
            int i = 0;
            if (i == 0
                && ((Float) owner.grid.getValueAt(0, 1)).intValue()
                    == 0) {
                owner.grid.transferFocus();
            } else {
                owner.grid.setRowSelectionInterval(i, i);
            }
        }
    }
}
