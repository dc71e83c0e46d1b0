/*
 * Key listener that hands every key-pressed event unchanged to its OptionDialog's onNoKey.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressForwarderB extends KeyAdapter {
    private final OptionDialog owner;

    KeyPressForwarderB(OptionDialog owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        owner.onNoKey(e);
    }
}
