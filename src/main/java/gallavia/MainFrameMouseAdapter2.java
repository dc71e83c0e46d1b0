/*
 * Mouse listener whose clicks go to the DownloadDialog's forwardSecondaryMouse, which receives
 * that same dialog as its first argument plus the event.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrameMouseAdapter2 extends MouseAdapter {
    private final DownloadDialog target;

    MainFrameMouseAdapter2(DownloadDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.forwardSecondaryMouse(target, event);
    }
}
