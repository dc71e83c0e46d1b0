/*
 * Hands each action event to the puzzle dialog's onCancel method, with the target dialog fixed in
 * a final field at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds filter panel button C (cancel). */
class FilterControlsE implements ActionListener {
    private final PuzzleDialog3 owner;

    FilterControlsE(PuzzleDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onCancel(event);
    }
}
