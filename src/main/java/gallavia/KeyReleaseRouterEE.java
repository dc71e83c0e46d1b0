/*
 * Forwards key releases to RecordSearchDialog.onTableKey. Presses and typed keys keep KeyAdapter's
 * empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterEE extends KeyAdapter {
   KeyReleaseRouterEE(RecordSearchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onTableKey(e);
   }

   private final RecordSearchDialog target;
}
