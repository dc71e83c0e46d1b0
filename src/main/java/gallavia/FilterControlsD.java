/*
 * Passes each action event to the puzzle dialog's onFinish method; everything the finish step does
 * lives in that dialog handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds filter panel button B (finish). */
class FilterControlsD implements ActionListener {
    private final PuzzleDialog3 owner;

    FilterControlsD(PuzzleDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onFinish(event);
    }
}
