/*
 * Delivers every action event it receives, unchanged, to onAccept on the ConditionEditorDialog
 * instance stored when it was created.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds sort panel button D (accept). */
class SortControlsDActionListener implements ActionListener {
    private final ConditionEditorDialog owner;

    SortControlsDActionListener(ConditionEditorDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onAccept(event);
    }
}
