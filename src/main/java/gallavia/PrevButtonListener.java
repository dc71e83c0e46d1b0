/*
 * Relays each action event, unchanged, to the record editor panel's onPrevious handler, with the
 * panel bound at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrevButtonListener implements ActionListener {
   private final RecordEditorPanel target;

   PrevButtonListener(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onPrevious(event);
   }
}
