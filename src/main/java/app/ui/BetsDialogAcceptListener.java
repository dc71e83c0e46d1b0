/*
 * Action listener that passes each event it receives to the BetsDialog it was built with, by
 * calling onAccept.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BetsDialogAcceptListener implements ActionListener {

    private final BetsDialog adaptee;

    BetsDialogAcceptListener(BetsDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onAccept(e);
    }
}
