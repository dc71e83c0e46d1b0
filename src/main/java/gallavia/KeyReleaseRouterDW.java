/*
 * Forwards each key release to EntryDialog.onNumberKey. Presses and typed keys fall through to
 * no-op defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterDW extends KeyAdapter {
   KeyReleaseRouterDW(EntryDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onNumberKey(e);
   }

   private final EntryDialog target;
}
