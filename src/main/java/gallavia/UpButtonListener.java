/*
 * Calls onNext of the held RecordEditorPanel with each action event, passed unchanged and without
 * any filtering.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpButtonListener implements ActionListener {
   private final RecordEditorPanel target;

   UpButtonListener(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onNext(event);
   }
}
