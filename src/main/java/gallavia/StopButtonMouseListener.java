/*
 * Mouse listener that calls a PrintDialog's onMouseClick for each click; every other mouse event
 * falls to MouseAdapter's empty methods.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StopButtonMouseListener extends MouseAdapter {
    private final PrintDialog target;

    StopButtonMouseListener(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onMouseClick(event);
    }
}
