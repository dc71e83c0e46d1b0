/*
 * Key listener that hands every key release, with its event, to the PageRangeDialog's onFromKey
 * method; presses do nothing here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterFrom extends KeyAdapter {
   KeyReleaseRouterFrom(PageRangeDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onFromKey(e);
   }

   private final PageRangeDialog target;
}
