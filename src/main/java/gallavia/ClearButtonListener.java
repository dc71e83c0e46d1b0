package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class ClearButtonListener implements ActionListener {
    private final ActionListener handler;

    ClearButtonListener(BetEntryDialog owner) {
        handler = e -> { owner.onHelp(e); };
    }

    ClearButtonListener(ScheduleDialog owner) {
        handler = e -> { owner.onClear(e); };
    }

    ClearButtonListener(SeatBookingDialog owner) {
        handler = e -> { owner.onClearGrid(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
