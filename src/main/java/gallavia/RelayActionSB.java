package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionSB implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionSB(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onCancelAction(e); }
}
