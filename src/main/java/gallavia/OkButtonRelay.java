package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class OkButtonRelay implements ActionListener {
    private final ActionListener handler;

    OkButtonRelay(ExportDialog owner) {
        handler = e -> { owner.exportFile(e); };
    }

    OkButtonRelay(ResultsDialog owner) {
        handler = e -> { owner.onAction(e); };
    }

    OkButtonRelay(SummaryDialog owner) {
        handler = e -> { owner.onAccept(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
