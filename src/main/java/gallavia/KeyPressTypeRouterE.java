/*
 * Typed keys are forwarded to YearExportDialog.onKeyReleased and pressed keys to onKeyTyped. Key
 * releases keep KeyAdapter's empty default and reach no dialog method.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressTypeRouterE extends KeyAdapter {
   KeyPressTypeRouterE(YearExportDialog target) {
      super();
      this.target = target;
   }

   public void keyTyped(KeyEvent e) {
      target.onKeyReleased(e);
   }

   public void keyPressed(KeyEvent e) {
      target.onKeyTyped(e);
   }

   private final YearExportDialog target;
}
