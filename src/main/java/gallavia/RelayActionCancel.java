/*
 * Forwards each action event unchanged to onCancelAction of the page range dialog fixed at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionCancel implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionCancel(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onCancelAction(e); }
}
