package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorUpdateRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorUpdateRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onUpdate(event);
   }
}
