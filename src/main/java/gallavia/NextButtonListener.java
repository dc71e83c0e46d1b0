package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class NextButtonListener implements ActionListener {
    private final ActionListener handler;

    NextButtonListener(BetEntryDialog owner) {
        handler = e -> { owner.onOpenAction(e); };
    }

    NextButtonListener(RecordEditDialog owner) {
        handler = e -> { RecordEditDialog.forwardRemove(owner, e); };
    }

    NextButtonListener(RecordEditorPanel owner) {
        handler = e -> { owner.moveNext(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
