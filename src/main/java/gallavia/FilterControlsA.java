/*
 * Forwards each action event to the puzzle dialog's onShowHelp method, keeping only a final
 * reference to that dialog set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds filter panel button A (open help). */
class FilterControlsA implements ActionListener {
    private final PuzzleDialog3 owner;

    FilterControlsA(PuzzleDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onShowHelp(event);
    }
}
