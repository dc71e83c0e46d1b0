/*
 * Sends every key release to the FileCopyDialog2's onNameKey method; other key events fall to
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NameKeyRouter extends KeyAdapter {
   NameKeyRouter(FileCopyDialog2 target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onNameKey(e);
   }

   private final FileCopyDialog2 target;
}
