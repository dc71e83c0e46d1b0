/*
 * Forwards each action event unchanged to onLast of the RecordEditorPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorLastRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorLastRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onLast(event);
   }
}
