/*
 * Forwards key presses on the picker's file table to RecordPickerPanel.onTableKey, which handles
 * Tab and the left and right arrows.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PickerKeyAdapter extends KeyAdapter {

    private final RecordPickerPanel owner;

    PickerKeyAdapter(RecordPickerPanel owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        owner.onTableKey(e);
    }

}
