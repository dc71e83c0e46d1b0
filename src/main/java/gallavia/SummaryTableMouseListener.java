/*
 * Mouse listener that calls a MatchDialog's onGridMouseEnter each time a button pressed on its
 * component is released.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SummaryTableMouseListener extends MouseAdapter {
    private final MatchDialog target;

    SummaryTableMouseListener(MatchDialog target) {
        this.target = target;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        target.onGridMouseEnter(event);
    }
}
