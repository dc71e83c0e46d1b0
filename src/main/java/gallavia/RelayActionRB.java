package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionRB implements ActionListener {
    private final SaveAsDialog dialog;
    RelayActionRB(SaveAsDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onHelp(e); }
}
