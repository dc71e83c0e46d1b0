/*
 * Key listener that hands each key press to the PrintDialog's onPreviewKey method; releases do
 * nothing here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PreviewKeyListener extends KeyAdapter {
   PreviewKeyListener(PrintDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.onPreviewKey(e);
   }

   private final PrintDialog target;
}
