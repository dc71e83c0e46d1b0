package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionSC implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionSC(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onResetAction(e); }
}
