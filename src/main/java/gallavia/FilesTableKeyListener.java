/*
 * Passes each key release to the match dialog's onTabKey method; key presses and typed-key events
 * are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FilesTableKeyListener extends KeyAdapter {
   FilesTableKeyListener(MatchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onTabKey(e);
   }

   private final MatchDialog target;
}
