/*
 * On each key release, calls RecordSearchDialog.handleNumericKey with the dialog's yearField and
 * the event. The field is read from the dialog when the event fires.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterEC extends KeyAdapter {
   KeyReleaseRouterEC(RecordSearchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.handleNumericKey(target.yearField, e);
   }

   private final RecordSearchDialog target;
}
