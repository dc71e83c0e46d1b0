/*
 * Key listener that hands every key-pressed event unchanged to its OptionDialog's onYesKey.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressForwarderA extends KeyAdapter {
    private final OptionDialog owner;

    KeyPressForwarderA(OptionDialog owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        owner.onYesKey(e);
    }
}
