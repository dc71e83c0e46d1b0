/*
 * Action listener that hands each action, together with its SelectionDialog4, to the static
 * SelectionDialog4.forwardClear.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds column panel button C (clear). */
class ResetListener implements ActionListener {
    /**
     * This dialog is the first argument given to forwardClear.
     */
    private final SelectionDialog4 owner;

    ResetListener(SelectionDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SelectionDialog4.forwardClear(owner, event);
    }
}
