/*
 * Window listener that passes each close request to the file copy dialog's onWindowClosing and
 * ignores other window events.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseForwarderA extends WindowAdapter {
    private final FileCopyDialog2 target;

    WindowCloseForwarderA(FileCopyDialog2 target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
