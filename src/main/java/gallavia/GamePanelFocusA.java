/*
 * Only focus loss is handled, since FocusAdapter leaves gained focus empty; the event goes to
 * onRowFocus.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GamePanelFocusA extends FocusAdapter  {

   private final QueryResultDialog target;

   GamePanelFocusA(QueryResultDialog ext) {
      target = ext;
   }

   public void focusLost(FocusEvent evt) {
      target.onRowFocus(evt);
   }
}
