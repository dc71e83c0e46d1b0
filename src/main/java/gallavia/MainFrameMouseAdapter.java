/*
 * Mouse listener whose clicks go to the DownloadDialog's forwardPrimaryMouse, which receives that
 * same dialog as its first argument plus the event.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrameMouseAdapter extends MouseAdapter {
    private final DownloadDialog target;

    MainFrameMouseAdapter(DownloadDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.forwardPrimaryMouse(target, event);
    }
}
