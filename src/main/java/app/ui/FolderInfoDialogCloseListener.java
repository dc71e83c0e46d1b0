/*
 * Action listener that passes each event it receives to the FolderInfoDialog it was built with, by
 * calling onCloseAction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FolderInfoDialogCloseListener implements ActionListener {

    private final FolderInfoDialog adaptee;

    FolderInfoDialogCloseListener(FolderInfoDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onCloseAction(e);
    }
}
