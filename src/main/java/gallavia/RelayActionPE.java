package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionPE implements ActionListener {
    private final FileManagerDialog dialog;
    RelayActionPE(FileManagerDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onOpenSelected(e); }
}
