/*
 * Forwards each action event unchanged to onSave of the save-as dialog held since construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsSaveAction implements ActionListener {
    private final SaveAsDialog dialog;
    SaveAsSaveAction(SaveAsDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onSave(e); }
}
