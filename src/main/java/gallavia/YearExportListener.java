package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YearExportListener implements ActionListener {
    private final YearExportDialog dialog;
    
    YearExportListener(YearExportDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onExportClicked(evt);
    }
}
