/*
 * Key listener for a PrintDialog: key releases run validateSecondPage, and key presses go to the
 * static dispatchFirstFieldEnter with the dialog.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SecondPageKeyListener extends KeyAdapter {
   SecondPageKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.validateSecondPage(e);
   }

   public void keyPressed(KeyEvent e) {
      PrintDialog.dispatchFirstFieldEnter(target, e);
   }

   private final PrintDialog target;
}
