package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordEditorNextRelay implements ActionListener {
   private final RecordEditorPanel target;

   RecordEditorNextRelay(RecordEditorPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onNext(event);
   }
}
