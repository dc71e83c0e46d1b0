/*
 * Key presses reach ScanDialog3.onKeyEnter and releases reach onKeyFilter, so for each keystroke
 * the press handler runs before the release handler.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressReleaseRouterV extends KeyAdapter {
   KeyPressReleaseRouterV(ScanDialog3 target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onKeyEnter(e);
   }

   public void keyReleased(KeyEvent e) {
      target.onKeyFilter(e);
   }

   private final ScanDialog3 target;
}
