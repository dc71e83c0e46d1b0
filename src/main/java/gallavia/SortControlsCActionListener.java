/*
 * Delivers every action event it receives, unchanged, to onCancel on the ConditionEditorDialog
 * instance stored when it was created.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds sort panel button C (cancel). */
class SortControlsCActionListener implements ActionListener {
    private final ConditionEditorDialog owner;

    SortControlsCActionListener(ConditionEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onCancel(event);
    }
}
