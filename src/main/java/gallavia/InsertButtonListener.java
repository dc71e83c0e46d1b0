package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class InsertButtonListener implements ActionListener {
    private final ActionListener handler;

    InsertButtonListener(RecordEditDialog owner) {
        handler = e -> { RecordEditDialog.forwardInsert(owner, e); };
    }

    InsertButtonListener(RecordEditorPanel owner) {
        handler = e -> { owner.onInsert(e); };
    }

    InsertButtonListener(ScheduleDialog owner) {
        handler = e -> { };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
