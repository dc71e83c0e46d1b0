package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionRA implements ActionListener {
    private final SaveAsDialog dialog;
    RelayActionRA(SaveAsDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onSave(e); }
}
