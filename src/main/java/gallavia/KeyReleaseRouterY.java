/*
 * Key releases on its component go to RecordWriterDialog.onFirstValueKey. Presses and typed keys
 * are dropped.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterY extends KeyAdapter {
   KeyReleaseRouterY(RecordWriterDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onFirstValueKey(e);
   }

   private final RecordWriterDialog target;
}
