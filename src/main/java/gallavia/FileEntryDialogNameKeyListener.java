/*
 * Hands only key releases to the dialog's onNameKeyPressed method; KeyAdapter's empty defaults
 * swallow presses and typed-key events.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FileEntryDialogNameKeyListener extends KeyAdapter {
   FileEntryDialogNameKeyListener(FileEntryDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onNameKeyPressed(e);
   }

   private final FileEntryDialog target;
}
