/*
 * Action listener that passes each event it receives to the BetsDialog it was built with, by
 * calling onHelp.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BetsDialogAddListener implements ActionListener {

    private final BetsDialog adaptee;

    BetsDialogAddListener(BetsDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onHelp(e);
    }
}
