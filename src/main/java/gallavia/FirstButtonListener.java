/*
 * Passes each action event, unchanged, to the onFirst handler of one RecordEditorPanel.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstButtonListener implements ActionListener {
   private final RecordEditorPanel target;

   FirstButtonListener(RecordEditorPanel target) {
      // Fixed here; one listener serves one panel.
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onFirst(event);
   }
}
