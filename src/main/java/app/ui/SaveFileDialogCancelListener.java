/*
 * Action listener that passes each event it receives to the SaveFileDialog it was built with, by
 * calling onCancel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveFileDialogCancelListener implements ActionListener {

    private final SaveFileDialog adaptee;

    SaveFileDialogCancelListener(SaveFileDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onCancel(e);
    }
}
