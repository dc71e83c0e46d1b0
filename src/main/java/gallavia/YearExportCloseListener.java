package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YearExportCloseListener implements ActionListener {
    private final YearExportDialog dialog;
    
    YearExportCloseListener(YearExportDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseClicked(evt);
    }
}
