package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionQB implements ActionListener {
    private final ChoiceDialog dialog;
    RelayActionQB(ChoiceDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.cancel(e); }
}
