/*
 * On each key release, hands ageField and the event to RecordSearchDialog's shared
 * handleNumericKey.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterEI extends KeyAdapter {
   KeyReleaseRouterEI(RecordSearchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.handleNumericKey(target.ageField, e);
   }

   private final RecordSearchDialog target;
}
