package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class NewButtonListener implements ActionListener {
    private final ActionListener handler;

    NewButtonListener(MainFrame owner) {
        handler = e -> { owner.onOpenNew(e); };
    }

    NewButtonListener(SeatBookingDialog owner) {
        handler = e -> { owner.onSubmit(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
