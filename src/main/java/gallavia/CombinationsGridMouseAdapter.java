package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the combination table to the combinations dialog.
 */
class CombinationsGridMouseAdapter extends MouseAdapter {
    private final CombinationsDialog target;

    CombinationsGridMouseAdapter(CombinationsDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onTableMouse(event);
    }
}
