/*
 * Key listener that passes each key press to a PrintDialog's onStartKey; releases and typed keys
 * are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class StartButtonKeyListener extends KeyAdapter {
   StartButtonKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onStartKey(e);
   }

   private final PrintDialog target;
}
