package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Fires on key release, after the max field text has changed.
 */
class KeyReleaseRouterT extends KeyAdapter {
   KeyReleaseRouterT(RecordDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      target.onMaxKeyTyped(e);
   }

   private final RecordDialog target;
}
