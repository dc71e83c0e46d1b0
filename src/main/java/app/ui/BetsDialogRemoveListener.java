/*
 * Action listener that passes each event it receives to the BetsDialog it was built with, by
 * calling onDetail.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BetsDialogRemoveListener implements ActionListener {

    private final BetsDialog adaptee;

    BetsDialogRemoveListener(BetsDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onDetail(e);
    }
}
