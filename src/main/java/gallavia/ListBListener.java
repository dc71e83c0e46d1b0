/*
 * Sends each action event, unchanged, to the panel's cancel handler; the panel is fixed at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListBListener implements ActionListener {
    private final ListPanel panel;
    
    ListBListener(ListPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent evt) {
        panel.onCancel(evt);
    }
}
