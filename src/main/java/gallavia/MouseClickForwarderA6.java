/*
 * Mouse listener that hands every click on its component to RecordDialog3's dateFieldClicked, with
 * the event unchanged.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickForwarderA6 extends MouseAdapter {
    private final RecordDialog3 target;

    MouseClickForwarderA6(RecordDialog3 target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.dateFieldClicked(event);
    }
}
