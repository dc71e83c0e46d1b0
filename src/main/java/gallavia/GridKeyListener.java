/*
 * Splits grid key handling: releases go to the match dialog's onGridKey, while a Tab press is
 * handled here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GridKeyListener extends KeyAdapter {
   GridKeyListener(MatchDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onGridKey(e);
   }

   public void keyPressed(KeyEvent e) {
      // Tab clears the grid selection before moving focus on, so the grid keeps no highlighted
      // selection while another component has focus; other presses are ignored.
      if (e.getKeyCode() == KeyEvent.VK_TAB) {
         target.grid.clearSelection();
         target.grid.transferFocus();
      }
   }

   private final MatchDialog target;
}
