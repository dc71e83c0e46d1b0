/*
 * Forwards only key presses, here to ScanDialog.noopKeyC. Releases and typed keys keep the
 * inherited empty handlers.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressRouterC extends KeyAdapter {
   KeyPressRouterC(ScanDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.noopKeyC(e);
   }

   private final ScanDialog target;
}
