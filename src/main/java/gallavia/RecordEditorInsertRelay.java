/*
 * Forwards each action event unchanged to onInsert of the RecordEditorPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorInsertRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorInsertRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onInsert(event);
   }
}
