/*
 * Forwards only key releases to the dialog's onPathKeyPressed method; presses and typed-key events
 * fall to KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FileEntryDialogPathKeyListener extends KeyAdapter {
   FileEntryDialogPathKeyListener(FileEntryDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onPathKeyPressed(e);
   }

   private final FileEntryDialog target;
}
