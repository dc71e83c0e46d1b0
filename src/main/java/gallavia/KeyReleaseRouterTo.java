/*
 * Key listener that hands every key release, with its event, to the PageRangeDialog's onToKey
 * method; presses do nothing here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterTo extends KeyAdapter {
   KeyReleaseRouterTo(PageRangeDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onToKey(e);
   }

   private final PageRangeDialog target;
}
