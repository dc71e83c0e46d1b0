package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to RecordBrowserDialog.field_page_keyReleased; other key events are ignored.
 */
class KeyReleaseRouterDE extends KeyAdapter {
   KeyReleaseRouterDE(RecordBrowserDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.field_page_keyReleased(e);
   }

   private final RecordBrowserDialog target;
}
