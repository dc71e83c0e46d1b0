/*
 * Mouse listener that holds a ScanDialog3 reference, but its mouseClicked body is empty, so clicks
 * have no effect.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickNoOp extends MouseAdapter {
    private final ScanDialog3 target;

    MouseClickNoOp(ScanDialog3 target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
    }
}
