/*
 * Mouse listener whose clicks are passed, event and all, to the PrintDialog's onPreviewMouse
 * method; other mouse events do nothing here.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PreviewMouseListener extends MouseAdapter {
    private final PrintDialog target;

    PreviewMouseListener(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onPreviewMouse(event);
    }
}
