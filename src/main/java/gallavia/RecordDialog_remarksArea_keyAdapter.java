/*
 * Key listener that passes each key press to a RecordDialog's onRemarksKeyTyped.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RecordDialog_remarksArea_keyAdapter extends KeyAdapter {
   RecordDialog_remarksArea_keyAdapter(RecordDialog target) {
      super();
      this.target = target;
   }

   /**
    * Reacts to presses only, because releases and typed keys are not forwarded.
    */
   public void keyPressed(KeyEvent e) {
      target.onRemarksKeyTyped(e);
   }

   private final RecordDialog target;
}
