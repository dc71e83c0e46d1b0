/*
 * Sends each key release to the print dialog through the static dispatchFilterEndPage, passing the
 * stored dialog with the event; presses are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EndPageKeyListener extends KeyAdapter {
   EndPageKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      PrintDialog.dispatchFilterEndPage(target, e);
   }

   private final PrintDialog target;
}
