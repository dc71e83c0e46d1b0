/*
 * Forwards only key presses to the dialog's onTableKeyPressed method; releases and typed-key
 * events are left to KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FileEntryDialogTableKeyListener extends KeyAdapter {
   FileEntryDialogTableKeyListener(FileEntryDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onTableKeyPressed(e);
   }

   private final FileEntryDialog target;
}
