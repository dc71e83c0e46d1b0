package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionPC implements ActionListener {
    private final FileManagerDialog dialog;
    RelayActionPC(FileManagerDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onDetails(e); }
}
