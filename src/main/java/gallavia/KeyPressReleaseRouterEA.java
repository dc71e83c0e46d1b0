/*
 * Splits a component's key stream on SelectionDialog5: presses go to onYearKey, releases go to
 * handleNumberKey, and typed keys are left unhandled.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressReleaseRouterEA extends KeyAdapter {
   KeyPressReleaseRouterEA(SelectionDialog5 target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onYearKey(e);
   }

   public void keyReleased(KeyEvent e) {
      target.handleNumberKey(e);
   }

   private final SelectionDialog5 target;
}
