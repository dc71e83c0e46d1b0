package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK action to MessageDialog.onOkClicked, passing along the original event unchanged
 * to it.
 */
class MessageDialogOkAction implements ActionListener {
   
   private final MessageDialog target;

   /**
     * This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   MessageDialogOkAction(MessageDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onOkClicked(evt);
   }
}
