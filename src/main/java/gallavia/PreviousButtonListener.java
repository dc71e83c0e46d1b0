/*
 * Action listener that passes each action event, plus the RecordEditDialog it holds, to the static
 * RecordEditDialog.forwardPrevious method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousButtonListener implements ActionListener {
    private final RecordEditDialog target;
    PreviousButtonListener(RecordEditDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { RecordEditDialog.forwardPrevious(target, e); }
}
