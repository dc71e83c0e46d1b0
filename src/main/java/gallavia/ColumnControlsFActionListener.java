/*
 * Forwards each action event it receives, unchanged, to the onDetails method of the
 * SelectionDialog4 instance supplied at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds column panel button F (details). */
class ColumnControlsFActionListener implements ActionListener {
    private final SelectionDialog4 owner;

    ColumnControlsFActionListener(SelectionDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onDetails(event);
    }
}
