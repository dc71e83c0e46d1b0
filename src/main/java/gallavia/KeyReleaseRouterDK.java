/*
 * Key releases are forwarded to PeriodPickerDialog.onCountKey. Presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterDK extends KeyAdapter {
   KeyReleaseRouterDK(PeriodPickerDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onCountKey(e);
   }

   private final PeriodPickerDialog target;
}
