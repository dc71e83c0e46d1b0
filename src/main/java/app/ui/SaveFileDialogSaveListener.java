/*
 * Action listener that passes each event it receives to the SaveFileDialog it was built with, by
 * calling onSave.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveFileDialogSaveListener implements ActionListener {

    private final SaveFileDialog adaptee;

    SaveFileDialogSaveListener(SaveFileDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onSave(e);
    }
}
