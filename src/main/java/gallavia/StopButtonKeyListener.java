/*
 * Key listener that passes each key press to a PrintDialog's onToggleKey; releases and typed keys
 * are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class StopButtonKeyListener extends KeyAdapter {
   StopButtonKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onToggleKey(e);
   }

   private final PrintDialog target;
}
