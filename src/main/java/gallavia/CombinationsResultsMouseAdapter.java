/*
 * Hooks mouse releases to CombinationsDialog.applySelection with the event unchanged; presses,
 * clicks and moves keep MouseAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse releases to the combinations dialog.
 */
class CombinationsResultsMouseAdapter extends MouseAdapter {
    private final CombinationsDialog target;

    CombinationsResultsMouseAdapter(CombinationsDialog target) {
        this.target = target;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        target.applySelection(event);
    }
}
