package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class ExitButtonListener implements ActionListener {
    private final ActionListener handler;

    ExitButtonListener(MainFrame owner) {
        handler = e -> { owner.onQuit(e); };
    }

    ExitButtonListener(RecordEditDialog owner) {
        handler = e -> { RecordEditDialog.forwardCancel(owner, e); };
    }

    ExitButtonListener(SeatBookingDialog owner) {
        handler = e -> { owner.onClose(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
