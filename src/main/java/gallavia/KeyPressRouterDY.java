/*
 * Each key press is handed to SelectionDialog5.handleSummaryKey. Key releases and typed keys fall
 * through to KeyAdapter's no-op defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressRouterDY extends KeyAdapter {
   KeyPressRouterDY(SelectionDialog5 target) {
      super();
      this.target = target;
   }

   public void keyPressed(KeyEvent e) {
      target.handleSummaryKey(e);
   }

   private final SelectionDialog5 target;
}
