package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class CopyButtonListener implements ActionListener {
    private final ActionListener handler;

    CopyButtonListener(MainFrame owner) {
        handler = e -> { owner.onOpenFileCopy(e); };
    }

    CopyButtonListener(RecordEditorPanel owner) {
        handler = e -> { owner.onLast(e); };
    }

    CopyButtonListener(ScheduleDialog owner) {
        handler = e -> { };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
