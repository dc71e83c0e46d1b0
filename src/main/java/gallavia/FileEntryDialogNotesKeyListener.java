/*
 * Splits key events in two: presses go to the dialog's onNotesKeyPressed and releases go to
 * onNotesKeyReleased, while typed-key events are left to KeyAdapter's empty default.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FileEntryDialogNotesKeyListener extends KeyAdapter {
   FileEntryDialogNotesKeyListener(FileEntryDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onNotesKeyPressed(e);
   }

   public void keyReleased(KeyEvent e) {
      target.onNotesKeyReleased(e);
   }

   private final FileEntryDialog target;
}
