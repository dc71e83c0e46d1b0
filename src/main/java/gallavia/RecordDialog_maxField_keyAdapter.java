/*
 * Key listener that calls a RecordDialog's onMaxKeyTyped on every key release.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RecordDialog_maxField_keyAdapter extends KeyAdapter {
   RecordDialog_maxField_keyAdapter(RecordDialog target) {
      super();
      this.target = target;
   }

   /**
    * Reacts to releases only, because KeyAdapter's other methods stay empty.
    */
   public void keyReleased(KeyEvent e) {
      target.onMaxKeyTyped(e);
   }

   private final RecordDialog target;
}
