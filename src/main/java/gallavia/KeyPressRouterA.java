/*
 * Forwards only key presses to ScanDialog.noopKeyD. Releases and typed keys are left to
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressRouterA extends KeyAdapter {
   KeyPressRouterA(ScanDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.noopKeyD(e);
   }

   private final ScanDialog target;
}
