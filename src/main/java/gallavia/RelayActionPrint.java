/*
 * Forwards each action event unchanged to onPrintAction of the page range dialog held since
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionPrint implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionPrint(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onPrintAction(e); }
}
