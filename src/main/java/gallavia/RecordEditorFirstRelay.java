package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorFirstRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorFirstRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onFirst(event);
   }
}
