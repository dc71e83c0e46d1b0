/*
 * Forwards each action event unchanged to onClose of the RecordEditorPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorCloseRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorCloseRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onClose(event);
   }
}
