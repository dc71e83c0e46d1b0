/*
 * Forwards key presses to RecordSearchDialog.onKeyPress. Releases and typed keys keep the
 * inherited empty handlers and are dropped.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressRouterEJ extends KeyAdapter {
   KeyPressRouterEJ(RecordSearchDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onKeyPress(e);
   }

   private final RecordSearchDialog target;
}
