package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the close action to FileCheckDialog2.onClose, passing along the original event
 * unchanged to it.
 */
class OptionsPanelC1 implements ActionListener {
   
   private FileCheckDialog2 target;

   /**
     * This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   OptionsPanelC1(FileCheckDialog2 ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onClose(evt);
   }
}
