/*
 * Key listener that hands each key press to the PrintDialog's onKeyNoop method; releases and typed
 * keys do nothing here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PrintButtonKeyListener extends KeyAdapter {
   PrintButtonKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onKeyNoop(e);
   }

   private final PrintDialog target;
}
