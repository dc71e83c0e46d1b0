/*
 * Forwards each action event unchanged to openHelp of the page range dialog held since
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionFirst implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionFirst(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.openHelp(e); }
}
