/*
 * Passes a window's opened and closing events on to the ImportDialog given at construction; the
 * other window events keep WindowAdapter's empty handlers.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ImportWindowRelay extends WindowAdapter {
    private final ImportDialog target;

    ImportWindowRelay(ImportDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onOpened(event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onClosing(event);
    }
}
