/*
 * Every key release is sent to SelectionDialog5.handleBackspace, whatever the key. The dialog
 * method decides what to do with it.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterDZ extends KeyAdapter {
   KeyReleaseRouterDZ(SelectionDialog5 target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.handleBackspace(e);
   }

   private final SelectionDialog5 target;
}
