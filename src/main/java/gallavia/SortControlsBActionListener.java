/*
 * Delivers every action event it receives, unchanged, to onHelp on the ConditionEditorDialog
 * instance stored when it was created.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds sort panel button B (help). */
class SortControlsBActionListener implements ActionListener {
    private final ConditionEditorDialog owner;

    SortControlsBActionListener(ConditionEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onHelp(event);
    }
}
