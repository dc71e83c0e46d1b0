package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionSD implements ActionListener {
    private final PageRangeDialog dialog;
    RelayActionSD(PageRangeDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onPrintAction(e); }
}
