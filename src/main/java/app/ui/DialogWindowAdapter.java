/*
 * Forwards a dialog's window-opened event to FolderInfoDialog.onWindowOpened, so the owning dialog
 * handles its own opening.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowAdapter extends WindowAdapter {

    private final FolderInfoDialog owner;

    DialogWindowAdapter(FolderInfoDialog owner) {
        this.owner = owner;
    }

    public void windowOpened(WindowEvent e) {
        owner.onWindowOpened(e);
    }

}
