/*
 * Key listener that hands every key-pressed event unchanged to its OptionDialog's onCancelKey.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressForwarderC extends KeyAdapter {
   private final OptionDialog owner;

   KeyPressForwarderC(OptionDialog owner) {
      this.owner = owner;
   }

   public void keyPressed(KeyEvent ev) {
      owner.onCancelKey(ev);
   }
}
