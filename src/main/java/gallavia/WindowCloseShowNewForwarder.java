package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Reloads the team list (Quiniela.frame) on the close request; the stored dialog is never used.
 */
class WindowCloseShowNewForwarder extends WindowAdapter {
    private final WordDialog target;

    WindowCloseShowNewForwarder(WordDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        // Reload the team list when the dialog closes
        Quiniela.frame = new DataImporter();
    }
}
