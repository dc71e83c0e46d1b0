/*
 * Both focus callbacks are overridden with empty bodies, so attaching this listener passes no
 * focus change on to the SummaryDialog.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusNoOpAdapter extends FocusAdapter {
   FocusNoOpAdapter(SummaryDialog target) {
      super();
      this.target = target;
   }

   public void focusGained(FocusEvent e) {
   }

   public void focusLost(FocusEvent e) {
   }

   private final SummaryDialog target;
}
