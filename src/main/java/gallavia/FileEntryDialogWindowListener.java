/*
 * Links two window events to the file entry dialog: the first time the window becomes visible it
 * calls onWindowOpened, and on a user close request it calls onWindowClosing.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FileEntryDialogWindowListener extends WindowAdapter {
    private final FileEntryDialog target;

    FileEntryDialogWindowListener(FileEntryDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
