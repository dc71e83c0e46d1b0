package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class HelpButtonListener implements ActionListener {
    private final ActionListener handler;

    HelpButtonListener(MainFrame owner) {
        handler = e -> { owner.onOpenSortWindow(e); };
    }

    HelpButtonListener(RecordEditDialog owner) {
        handler = e -> { owner.onHelp(e); };
    }

    HelpButtonListener(ScheduleDialog owner) {
        handler = e -> { owner.onHelp(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
