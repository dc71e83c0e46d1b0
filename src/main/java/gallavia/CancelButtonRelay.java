package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class CancelButtonRelay implements ActionListener {
    private final ActionListener handler;

    CancelButtonRelay(ExportDialog owner) {
        handler = e -> { owner.onShowInfo(e); };
    }

    CancelButtonRelay(QueryDialog owner) {
        handler = e -> { owner.onCancel(e); };
    }

    CancelButtonRelay(ResultsDialog owner) {
        handler = e -> { owner.onClose(e); };
    }

    CancelButtonRelay(SummaryDialog owner) {
        handler = e -> { owner.onCancel(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
