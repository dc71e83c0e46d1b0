/*
 * Routes each ActionEvent to ChoiceDialog.confirm on the dialog supplied at construction, with the
 * event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceDialogOkAction implements ActionListener {
    private final ChoiceDialog dialog;
    ChoiceDialogOkAction(ChoiceDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.confirm(e); }
}
