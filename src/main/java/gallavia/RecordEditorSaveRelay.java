/*
 * Forwards each action event unchanged to onSave of the RecordEditorPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorSaveRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorSaveRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onSave(event);
   }
}
