/*
 * Mouse listener whose clicks are passed, event and all, to the PrintDialog's onToggleMouse
 * method; other mouse events do nothing here.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrintButtonMouseListener extends MouseAdapter {
    private final PrintDialog target;

    PrintButtonMouseListener(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onToggleMouse(event);
    }
}
