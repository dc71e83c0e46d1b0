/*
 * Reacts only to the window's first opening, passing that event to the game dialog's
 * onWindowEvent; closing and other window events are ignored.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowAdapter extends WindowAdapter {
    private final GameDialog target;

    DialogWindowAdapter(GameDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowEvent(event);
    }
}
