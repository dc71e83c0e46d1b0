/*
 * Key releases on its component go to EntryDialog.onNameKey. Presses and typed keys are dropped.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterDV extends KeyAdapter {
   KeyReleaseRouterDV(EntryDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onNameKey(e);
   }

   private final EntryDialog target;
}
