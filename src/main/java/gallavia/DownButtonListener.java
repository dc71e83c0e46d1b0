/*
 * Passes every action event unchanged to the RecordEditorPanel's onUpdate handler; it stores
 * nothing besides that panel, fixed at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DownButtonListener implements ActionListener {
   private final RecordEditorPanel target;

   DownButtonListener(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onUpdate(event);
   }
}
