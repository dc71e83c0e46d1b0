/*
 * Passes each key press on its component to EntryDialog.onTabKey. Releases and typed keys are not
 * forwarded.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressRouterDX extends KeyAdapter {
   KeyPressRouterDX(EntryDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onTabKey(e);
   }

   private final EntryDialog target;
}
