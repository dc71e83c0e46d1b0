package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionQA implements ActionListener {
    private final ChoiceDialog dialog;
    RelayActionQA(ChoiceDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.confirm(e); }
}
