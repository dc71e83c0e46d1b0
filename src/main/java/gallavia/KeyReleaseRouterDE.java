package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to RecordBrowserDialog.onPageKey; other key events are ignored.
 */
class KeyReleaseRouterDE extends KeyAdapter {
   KeyReleaseRouterDE(RecordBrowserDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onPageKey(e);
   }

   private final RecordBrowserDialog target;
}
