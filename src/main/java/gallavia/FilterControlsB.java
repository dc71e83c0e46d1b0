/*
 * Sends each action event straight to the puzzle dialog's onCheck method; the listener performs no
 * filtering or checks of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds filter panel button D (check). */
class FilterControlsB implements ActionListener {
    private final PuzzleDialog3 owner;

    FilterControlsB(PuzzleDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onCheck(event);
    }
}
