package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class CancelButtonListener implements ActionListener {
    private final ActionListener handler;

    CancelButtonListener(BetEntryDialog owner) {
        handler = e -> { owner.onCancel(e); };
    }

    CancelButtonListener(FileManagerDialog owner) {
        handler = e -> { owner.onCancel(e); };
    }

    CancelButtonListener(GameDialog owner) {
        handler = e -> { owner.onCancel(e); };
    }

    CancelButtonListener(RecordEditDialog owner) {
        handler = e -> { RecordEditDialog.forwardExit(owner, e); };
    }

    CancelButtonListener(RecordEditorPanel owner) {
        handler = e -> { owner.onCancel(e); };
    }

    CancelButtonListener(ScheduleDialog owner) {
        handler = e -> { owner.onClose(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
