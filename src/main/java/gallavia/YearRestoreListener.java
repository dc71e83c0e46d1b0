package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YearRestoreListener implements ActionListener {
    private final YearExportDialog dialog;
    
    YearRestoreListener(YearExportDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onRestoreClicked(evt);
    }
}
