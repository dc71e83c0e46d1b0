/*
 * Forwards each action event unchanged to onFirstAction of the page range dialog held since
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionOk implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionOk(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onFirstAction(e); }
}
