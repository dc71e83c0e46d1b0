/*
 * Key releases are forwarded to CopyTableDialog.onEnterKey for every key. Presses and typed keys
 * are not handled here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRouterEB extends KeyAdapter {
   KeyReleaseRouterEB(CopyTableDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onEnterKey(e);
   }

   private final CopyTableDialog target;
}
