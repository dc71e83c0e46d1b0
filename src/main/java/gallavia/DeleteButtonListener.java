package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action to the handler of the dialog it was built for;
 * the dialogs below all register their button under this one name.
 */
class DeleteButtonListener implements ActionListener {
    private final ActionListener handler;

    DeleteButtonListener(MainFrame owner) {
        handler = e -> { owner.onRefreshTitle(e); };
    }

    DeleteButtonListener(RecordEditorPanel owner) {
        handler = e -> { owner.onDelete(e); };
    }

    DeleteButtonListener(ScheduleDialog owner) {
        handler = e -> { owner.onDeleteRow(e); };
    }

    DeleteButtonListener(SeatBookingDialog owner) {
        handler = e -> { owner.onRemoveSeat(e); };
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(e);
    }
}
