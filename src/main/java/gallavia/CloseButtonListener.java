package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class CloseButtonListener implements ActionListener {
    private final ActionListener handler;

    CloseButtonListener(PredictionDialog owner) {
        handler = e -> { owner.onCloseClick(e); };
    }

    CloseButtonListener(RecordEditorPanel owner) {
        handler = e -> { owner.onClose(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
