/*
 * Maps three window events onto the file select dialog: first opening calls onWindowOpened, a user
 * close request calls onWindowActivated, and the window's disposal calls onWindowClosed; other
 * window events are ignored.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FileSelectDialog2_this_windowAdapter extends WindowAdapter {
    private FileSelectDialog2 target;

    FileSelectDialog2_this_windowAdapter(FileSelectDialog2 target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowActivated(event);
    }

    @Override
    public void windowClosed(WindowEvent event) {
        target.onWindowClosed(event);
    }
}
