/*
 * Only window-closing events reach the download dialog's closing handler; every other window event
 * keeps WindowAdapter's empty default.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the close request to the download dialog.
 */
class MainFrameWindowAdapter extends WindowAdapter {
    /**
     * Final and set by the constructor.
     */
    private final DownloadDialog target;

    MainFrameWindowAdapter(DownloadDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
