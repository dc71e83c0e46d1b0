/*
 * Passes two window events to a PuzzleDialog2: when the window opens it calls onWindowClosing, and
 * when the user asks to close it, onWindowClosed.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PuzzleDialog2WindowForwarder extends WindowAdapter {
    private final PuzzleDialog2 target;

    PuzzleDialog2WindowForwarder(PuzzleDialog2 target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowClosing(event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosed(event);
    }
}
