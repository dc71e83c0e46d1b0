/*
 * Sends every key release to the FileCopyDialog2's onPathKey method; other key events fall to
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PathKeyRouter extends KeyAdapter {
   PathKeyRouter(FileCopyDialog2 target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onPathKey(e);
   }

   private final FileCopyDialog2 target;
}
