/*
 * Passes every action event, unchanged, to onReset of the RecordEditorPanel given at construction;
 * the listener keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptButtonListener implements ActionListener {
   private final RecordEditorPanel target;

   AcceptButtonListener(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onReset(event);
   }
}
