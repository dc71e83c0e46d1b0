/*
 * Action listener that passes each event it receives to the ItemInfoDialog it was built with, by
 * calling onCloseAction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemInfoDialogCloseListener implements ActionListener {

    private final ItemInfoDialog adaptee;

    ItemInfoDialogCloseListener(ItemInfoDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onCloseAction(e);
    }
}
