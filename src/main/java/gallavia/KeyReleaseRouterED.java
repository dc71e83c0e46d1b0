/*
 * Same numeric-key routing for monthField: each release calls handleNumericKey with that field,
 * read from the dialog at event time.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterED extends KeyAdapter {
   KeyReleaseRouterED(RecordSearchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.handleNumericKey(target.monthField, e);
   }

   private final RecordSearchDialog target;
}
