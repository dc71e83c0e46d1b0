/*
 * Action listener that passes each event it receives to the SaveFileDialog it was built with, by
 * calling onHelp.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveFileDialogBrowseListener implements ActionListener {

    private final SaveFileDialog adaptee;

    SaveFileDialogBrowseListener(SaveFileDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onHelp(e);
    }
}
