/*
 * Forwards each action event unchanged to onCancel of the RecordEditorPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorCancelRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorCancelRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onCancel(event);
   }
}
