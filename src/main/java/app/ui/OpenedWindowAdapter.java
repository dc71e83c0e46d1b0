/*
 * Forwards a dialog's window-opened event to ItemInfoDialog.onWindowOpened, so the owning dialog
 * handles its own opening.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OpenedWindowAdapter extends WindowAdapter {

    private final ItemInfoDialog owner;

    OpenedWindowAdapter(ItemInfoDialog owner) {
        this.owner = owner;
    }

    public void windowOpened(WindowEvent e) {
        owner.onWindowOpened(e);
    }

}
