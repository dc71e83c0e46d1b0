/*
 * Hands each action event, plus the RecordEditDialog captured at construction, to the static
 * RecordEditDialog.forwardClearAll.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAllButtonListener implements ActionListener {
    private final RecordEditDialog target;
    ClearAllButtonListener(RecordEditDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { RecordEditDialog.forwardClearAll(target, e); }
}
