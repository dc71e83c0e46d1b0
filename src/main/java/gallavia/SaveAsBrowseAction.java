/*
 * Forwards each action event unchanged to onBrowse of the save-as dialog held since construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsBrowseAction implements ActionListener {
    private final SaveAsDialog dialog;
    SaveAsBrowseAction(SaveAsDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onBrowse(e); }
}
