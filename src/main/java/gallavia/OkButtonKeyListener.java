/*
 * Key listener for a PrintDialog with two routes: a release goes to validateFirstPage, a press to
 * the static dispatchPageEnter with the dialog.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class OkButtonKeyListener extends KeyAdapter {
   OkButtonKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.validateFirstPage(e);
   }

   public void keyPressed(KeyEvent e) {
      PrintDialog.dispatchPageEnter(target, e);
   }

   private final PrintDialog target;
}
