/*
 * On focus loss, clears the CombinationsDialog's tab-pressed flag through its static setter; focus
 * gain keeps FocusAdapter's empty default.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CombinationsDetailFocusAdapter extends FocusAdapter {
    private final CombinationsDialog dialog;
    CombinationsDetailFocusAdapter(CombinationsDialog dialog) { this.dialog = dialog; }
    public void focusLost(FocusEvent fe) { CombinationsDialog.setTabPressed(dialog, false); }
}
