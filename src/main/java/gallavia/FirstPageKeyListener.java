/*
 * Forwards each key press, not release, to the print dialog's onFirstPageKey method; other key
 * events use KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FirstPageKeyListener extends KeyAdapter {
   FirstPageKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onFirstPageKey(e);
   }

   private final PrintDialog target;
}
