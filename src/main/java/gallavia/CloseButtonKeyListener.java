/*
 * Sends every key press to onCloseKey of the PrintDialog given at construction; key releases and
 * typed keys are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CloseButtonKeyListener extends KeyAdapter {
   CloseButtonKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onCloseKey(e);
   }

   private final PrintDialog target;
}
