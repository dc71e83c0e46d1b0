/*
 * Forwards key releases, not typed keys despite the target's name, to
 * ConditionDialog4.onMinKeyTyped. Presses are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterDL extends KeyAdapter {
   KeyReleaseRouterDL(ConditionDialog4 target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onMinKeyTyped(e);
   }

   private final ConditionDialog4 target;
}
