/*
 * Calls onCloseClicked of the YearExportDialog supplied at construction for every action event,
 * passing the event through unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarBListener implements ActionListener {
    private final YearExportDialog dialog;
    
    ToolbarBListener(YearExportDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseClicked(evt);
    }
}
