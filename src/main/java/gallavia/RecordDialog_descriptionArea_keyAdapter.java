/*
 * Key listener whose key presses go to a RecordDialog's onDescriptionKeyTyped handler.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RecordDialog_descriptionArea_keyAdapter extends KeyAdapter {
   RecordDialog_descriptionArea_keyAdapter(RecordDialog target) {
      super();
      this.target = target;
   }

   /**
    * Runs on key press, which AWT delivers before the matching key-typed event.
    */
   public void keyPressed(KeyEvent e) {
      target.onDescriptionKeyTyped(e);
   }

   private final RecordDialog target;
}
