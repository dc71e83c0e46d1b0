/*
 * Calls onImportClicked of the YearExportDialog supplied at construction for every action event,
 * passing the event through unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarDListener implements ActionListener {
    private final YearExportDialog dialog;
    
    ToolbarDListener(YearExportDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onImportClicked(evt);	
    }
}
