/*
 * Mouse listener whose clicks are passed, event and all, to the PrintDialog's onToggleBackMouse
 * method; other mouse events do nothing here.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OkButtonMouseListener extends MouseAdapter {
    private final PrintDialog target;

    OkButtonMouseListener(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onToggleBackMouse(event);
    }
}
