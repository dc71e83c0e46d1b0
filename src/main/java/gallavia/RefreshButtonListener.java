package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class RefreshButtonListener implements ActionListener {
    private final ActionListener handler;

    RefreshButtonListener(MainFrame owner) {
        handler = e -> { owner.onOpenStats(e); };
    }

    RefreshButtonListener(ScheduleDialog owner) {
        handler = e -> { owner.onRefresh(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
