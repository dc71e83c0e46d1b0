/*
 * Key listener that hands each key press to the PrintDialog's onPageKey method; releases and typed
 * keys do nothing here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PageFieldFilterListener extends KeyAdapter {
   PageFieldFilterListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onPageKey(e);
   }

   private final PrintDialog target;
}
