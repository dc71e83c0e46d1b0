/*
 * Forwards only the window's first opening to the puzzle dialog's onWindowOpened method; closing
 * and other window events are ignored.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FilterControlsG extends WindowAdapter {
    private final PuzzleDialog3 target;

    FilterControlsG(PuzzleDialog3 target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }
}
