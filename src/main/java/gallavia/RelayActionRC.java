package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionRC implements ActionListener {
    private final SaveAsDialog dialog;
    RelayActionRC(SaveAsDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onCancel(e); }
}
