/*
 * Each key release on its component calls PeriodPickerDialog.onYearKey with the event. Presses and
 * typed keys stay unhandled.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterDJ extends KeyAdapter {
   KeyReleaseRouterDJ(PeriodPickerDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onYearKey(e);
   }

   private final PeriodPickerDialog target;
}
