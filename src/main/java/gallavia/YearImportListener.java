package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YearImportListener implements ActionListener {
    private final YearExportDialog dialog;
    
    YearImportListener(YearExportDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onImportClicked(evt);	
    }
}
