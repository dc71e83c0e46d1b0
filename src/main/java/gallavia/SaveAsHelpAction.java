/*
 * Forwards each action event unchanged to onHelp of the save-as dialog held since construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsHelpAction implements ActionListener {
    private final SaveAsDialog dialog;
    SaveAsHelpAction(SaveAsDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onHelp(e); }
}
