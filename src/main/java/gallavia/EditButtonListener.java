package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class EditButtonListener implements ActionListener {
    private final ActionListener handler;

    EditButtonListener(MainFrame owner) {
        handler = e -> { owner.onOpenExisting(e); };
    }

    EditButtonListener(SeatBookingDialog owner) {
        handler = e -> { owner.onUpdate(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
