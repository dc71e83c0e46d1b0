package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionSA implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionSA(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onFirstAction(e); }
}
