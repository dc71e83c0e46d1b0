/*
 * Forwards each action event unchanged to onDelete of the RecordEditorPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorDeleteRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorDeleteRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onDelete(event);
   }
}
