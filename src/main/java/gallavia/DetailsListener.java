package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class DetailsListener implements ActionListener {
    private final ActionListener handler;

    DetailsListener(GridSelectionDialog owner) {
        handler = e -> { owner.openDetails(e); };
    }

    DetailsListener(SelectionDialog4 owner) {
        handler = e -> { owner.onDetails(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
