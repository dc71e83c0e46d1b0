/*
 * Forwards each key release on its component to ConditionsDialog2.dispatchKey. Presses and typed
 * keys are ignored by the inherited defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterDA extends KeyAdapter {
   KeyReleaseRouterDA(ConditionsDialog2 target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.dispatchKey(e);
   }

   private final ConditionsDialog2 target;
}
