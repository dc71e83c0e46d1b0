/*
 * Forwards each key release to RecordWriterDialog.onSecondValueKey. Presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterZ extends KeyAdapter {
   KeyReleaseRouterZ(RecordWriterDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onSecondValueKey(e);
   }

   private final RecordWriterDialog target;
}
