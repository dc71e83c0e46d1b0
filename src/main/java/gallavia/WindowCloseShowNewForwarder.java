package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Resets the shared state on the close request; the stored dialog is never used.
 */
class WindowCloseShowNewForwarder extends WindowAdapter {
    private final WordDialog target;

    WindowCloseShowNewForwarder(WordDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        // Replace the shared state with a fresh instance when the dialog closes
        UtilityHolder.sharedState = new SharedState();
    }
}
