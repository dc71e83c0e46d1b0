/*
 * Routes a component's focus changes to a TransferDialog: gaining focus calls onKeyFocusLost, and
 * losing focus calls validateKeyField, each with the event.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusChangeAdapter extends FocusAdapter {
   FocusChangeAdapter(TransferDialog target) {
      super();
      this.target = target;
   }

   public void focusGained(FocusEvent e) {
      target.onKeyFocusLost(e);
   }

   public void focusLost(FocusEvent e) {
      target.validateKeyField(e);
   }

   private final TransferDialog target;
}
