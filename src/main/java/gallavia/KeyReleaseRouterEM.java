/*
 * Forwards key releases to WordDialog.onKeyReleased. Key presses and typed keys are left to the
 * inherited no-op methods.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterEM extends KeyAdapter {
   KeyReleaseRouterEM(WordDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onKeyReleased(e);
   }

   private final WordDialog target;
}
