/*
 * Forwards each action event unchanged to onResetAction of the page range dialog held since
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionSecond implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionSecond(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onResetAction(e); }
}
