/*
 * Action listener that passes each event it receives to the BetsDialog it was built with, by
 * calling onCancel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BetsDialogCancelListener implements ActionListener {

    private final BetsDialog adaptee;

    BetsDialogCancelListener(BetsDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onCancel(e);
    }
}
