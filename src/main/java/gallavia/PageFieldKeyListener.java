/*
 * Key releases go to the static PrintDialog.dispatchPageFieldKey, which receives the dialog given
 * at construction along with the event.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PageFieldKeyListener extends KeyAdapter {
   PageFieldKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      PrintDialog.dispatchPageFieldKey(target, e);
   }

   private final PrintDialog target;
}
