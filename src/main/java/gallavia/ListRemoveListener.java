package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListRemoveListener implements ActionListener {
    private final ListPanel panel;
    
    ListRemoveListener(ListPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent evt) {
        panel.onRemoveAction(evt);
    }
}
