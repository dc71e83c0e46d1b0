/*
 * Key listener for a PageRangeDialog: each key press is handed, with its event, to the dialog's
 * onTextKey method.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressRouterComment extends KeyAdapter {
   KeyPressRouterComment(PageRangeDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onTextKey(e);
   }

   private final PageRangeDialog target;
}
