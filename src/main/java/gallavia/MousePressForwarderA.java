/*
 * Mouse listener that hands every press on its component to SelectionDialog5's showCodeDialog,
 * with the event unchanged.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressForwarderA extends MouseAdapter {
    private final SelectionDialog5 target;

    MousePressForwarderA(SelectionDialog5 target) {
        this.target = target;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        target.showCodeDialog(event);
    }
}
