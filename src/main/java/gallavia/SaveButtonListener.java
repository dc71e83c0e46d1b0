package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class SaveButtonListener implements ActionListener {
    private final ActionListener handler;

    SaveButtonListener(MainFrame owner) {
        handler = e -> { owner.onOpenBalance(e); };
    }

    SaveButtonListener(RecordEditorPanel owner) {
        handler = e -> { owner.onSave(e); };
    }

    SaveButtonListener(SeatBookingDialog owner) {
        handler = e -> { owner.onSaveClicked(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
