/*
 * Uses the same mapping of presses to nombre_keyPressed and releases to nombre_keyReleased on
 * NewFileDialog. Typed keys fall through to the empty default.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressReleaseRouterDU extends KeyAdapter {
   KeyPressReleaseRouterDU(NewFileDialog target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.nombre_keyPressed(e);
   }

   public void keyReleased(KeyEvent e) {
      target.nombre_keyReleased(e);
   }

   private final NewFileDialog target;
}
