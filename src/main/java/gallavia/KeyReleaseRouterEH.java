/*
 * Key releases call handleNumericKey on RecordSearchDialog with its dayField. Presses and typed
 * keys are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterEH extends KeyAdapter {
   KeyReleaseRouterEH(RecordSearchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.handleNumericKey(target.dayField, e);
   }

   private final RecordSearchDialog target;
}
