/*
 * Forwards only focus-lost events to PrintDialog.onSecondFieldFocusLost. Focus-gained keeps
 * FocusAdapter's empty default and does nothing.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostAdapter extends FocusAdapter {
   FocusLostAdapter(PrintDialog target) {
      super();
      this.target = target;
   }

   public void focusLost(FocusEvent e) {
      target.onSecondFieldFocusLost(e);
   }

   private final PrintDialog target;
}
