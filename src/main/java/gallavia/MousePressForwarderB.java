/*
 * Mouse listener that hands every press on its component to SelectionDialog5's showCellDialog,
 * with the event unchanged.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressForwarderB extends MouseAdapter {
    private final SelectionDialog5 target;

    MousePressForwarderB(SelectionDialog5 target) {
        this.target = target;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        target.showCellDialog(event);
    }
}
