package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorResetRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorResetRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onReset(event);
   }
}
