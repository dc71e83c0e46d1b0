package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class SearchButtonListener implements ActionListener {
    private final ActionListener handler;

    SearchButtonListener(MainFrame owner) {
        handler = e -> { owner.onSearch(e); };
    }

    SearchButtonListener(SeatBookingDialog owner) {
        handler = e -> { owner.onPlaceholder(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
