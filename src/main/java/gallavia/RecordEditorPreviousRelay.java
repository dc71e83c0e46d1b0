package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorPreviousRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorPreviousRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onPrevious(event);
   }
}
