package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionRD implements ActionListener {
    private final SaveAsDialog dialog;
    RelayActionRD(SaveAsDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onBrowse(e); }
}
