/*
 * Forwards each action event to the record edit dialog's onEdit method, adding no behaviour of its
 * own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandbookButtonListener implements ActionListener {
    private final RecordEditDialog target;
    HandbookButtonListener(RecordEditDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onEdit(e); }
}
