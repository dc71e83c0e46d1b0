/*
 * Passes focus-lost events straight to the dialog's focusLost; focus-gained events keep
 * FocusAdapter's empty default.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostHandler2 extends FocusAdapter {
    private final CombinationsDialog dialog;
    FocusLostHandler2(CombinationsDialog dialog) { this.dialog = dialog; }
    public void focusLost(FocusEvent fe) { dialog.focusLost(fe); }
}
