/*
 * Only focus loss is handled, since FocusAdapter leaves gained focus empty; the event goes to
 * onTableFocusLost.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GamePanelFocusB extends FocusAdapter {

   private final QueryResultDialog target;

   GamePanelFocusB(QueryResultDialog ext) {
      target = ext;
   }

   public void focusLost(FocusEvent evt) {
      target.onTableFocusLost(evt);
   }
}
