/*
 * Key listener that hands each key press to the PrintDialog's onToggleBackKey method; releases do
 * nothing here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PrintStartKeyListener extends KeyAdapter {
   PrintStartKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onToggleBackKey(e);
   }

   private final PrintDialog target;
}
