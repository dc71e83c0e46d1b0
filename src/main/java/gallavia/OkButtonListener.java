package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class OkButtonListener implements ActionListener {
    private final ActionListener handler;

    OkButtonListener(BetEntryDialog owner) {
        handler = e -> { owner.confirmSave(e); };
    }

    OkButtonListener(GameDialog owner) {
        handler = e -> { owner.onOk(e); };
    }

    OkButtonListener(ScheduleDialog owner) {
        handler = e -> { owner.onSave(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
