package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key presses on the table are forwarded to FileEntryDialog.onTableKeyPressed.
 */
class KeyPressRouterDG extends KeyAdapter {
   KeyPressRouterDG(FileEntryDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onTableKeyPressed(e);
   }

   private final FileEntryDialog target;
}
