/*
 * Sends each mouse click to onCloseMouse of its PrintDialog; presses, releases and other mouse
 * events keep MouseAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CloseButtonMouseListener extends MouseAdapter {
    private final PrintDialog target;

    CloseButtonMouseListener(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onCloseMouse(event);
    }
}
