/*
 * Action listener that forwards each action event to a GridSelectionDialog's onSave handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener2 implements ActionListener {
    private final GridSelectionDialog target;
    SaveListener2(GridSelectionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onSave(e); }
}
