package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK action to RecordDialog2.onOkClicked, passing along the original event unchanged.
 */
class RecordDialogOkAction implements ActionListener {
   
   private final RecordDialog2 target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   RecordDialogOkAction(RecordDialog2 ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
   
      target.onOkClicked(evt);
   }
}
