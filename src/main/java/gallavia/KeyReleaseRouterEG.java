/*
 * Passes volumeField and the event to RecordSearchDialog.handleNumericKey on every key release.
 * The field is read from the dialog at event time.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterEG extends KeyAdapter {
   KeyReleaseRouterEG(RecordSearchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.handleNumericKey(target.volumeField, e);
   }

   private final RecordSearchDialog target;
}
