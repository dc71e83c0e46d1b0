package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionPA implements ActionListener {
    private final FileManagerDialog dialog;
    RelayActionPA(FileManagerDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onHelp(e); }
}
