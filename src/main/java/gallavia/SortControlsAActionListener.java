/*
 * Delivers every action event it receives, unchanged, to onConditions on the ConditionEditorDialog
 * instance stored when it was created.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds sort panel button A (conditions). */
class SortControlsAActionListener implements ActionListener {
    private final ConditionEditorDialog owner;

    SortControlsAActionListener(ConditionEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onConditions(event);
    }
}
