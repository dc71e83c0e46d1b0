package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionSE implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionSE(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.openHelp(e); }
}
