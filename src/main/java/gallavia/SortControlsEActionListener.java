/*
 * Delivers every action event it receives, unchanged, to onClear on the ConditionEditorDialog
 * instance stored when it was created.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds sort panel button E (clear). */
class SortControlsEActionListener implements ActionListener {
    private final ConditionEditorDialog owner;

    SortControlsEActionListener(ConditionEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onClear(event);
    }
}
