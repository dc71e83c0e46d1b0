/*
 * Relays each action event to the puzzle dialog's onHint method unchanged, holding just the dialog
 * reference supplied when it was built.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds filter panel button E (hint). */
class FilterControlsC implements ActionListener {
    private final PuzzleDialog3 owner;

    FilterControlsC(PuzzleDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onHint(event);
    }
}
