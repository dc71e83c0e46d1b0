/*
 * Forwards each action event unchanged to onCancel of the save-as dialog held since construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsCancelAction implements ActionListener {
    private final SaveAsDialog dialog;
    SaveAsCancelAction(SaveAsDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onCancel(e); }
}
