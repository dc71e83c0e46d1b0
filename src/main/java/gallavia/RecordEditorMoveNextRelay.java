/*
 * Forwards each action event unchanged to moveNext of the RecordEditorPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorMoveNextRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorMoveNextRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.moveNext(event);
   }
}
