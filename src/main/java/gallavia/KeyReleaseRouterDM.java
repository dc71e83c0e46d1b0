/*
 * Passes key releases to ConditionDialog4.onMaxKeyTyped. Key presses and typed keys are not
 * overridden and do nothing.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterDM extends KeyAdapter {
   KeyReleaseRouterDM(ConditionDialog4 target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onMaxKeyTyped(e);
   }

   private final ConditionDialog4 target;
}
