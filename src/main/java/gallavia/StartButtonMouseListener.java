/*
 * Mouse listener that calls a PrintDialog's onStartMouse on each click; MouseAdapter leaves every
 * other mouse event unhandled.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StartButtonMouseListener extends MouseAdapter {
    private final PrintDialog target;

    StartButtonMouseListener(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onStartMouse(event);
    }
}
