/*
 * Key listener that calls a RecordDialog's onMinKeyTyped on every key release.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RecordDialog_minField_keyAdapter extends KeyAdapter {
   RecordDialog_minField_keyAdapter(RecordDialog target) {
      super();
      this.target = target;
   }

   /**
    * Reacts to releases only, because presses and typed keys are not forwarded.
    */
   public void keyReleased(KeyEvent e) {
      target.onMinKeyTyped(e);
   }

   private final RecordDialog target;
}
