/*
 * Each key release calls RecordSearchDialog.handleNumericKey with pageField, so the shared numeric
 * handler knows which field to act on.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterEF extends KeyAdapter {
   KeyReleaseRouterEF(RecordSearchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.handleNumericKey(target.pageField, e);
   }

   private final RecordSearchDialog target;
}
