/*
 * Routes each ActionEvent to ChoiceDialog.cancel on the dialog supplied at construction, with the
 * event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceDialogCancelAction implements ActionListener {
    private final ChoiceDialog dialog;
    ChoiceDialogCancelAction(ChoiceDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.cancel(e); }
}
