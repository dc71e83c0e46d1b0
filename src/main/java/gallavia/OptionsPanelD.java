package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the help action to FileCheckDialog2.onHelp, passing along the original event unchanged
 * to it.
 */
class OptionsPanelD implements ActionListener {
   
   private FileCheckDialog2 target;

   /**
     * This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   OptionsPanelD(FileCheckDialog2 ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
   
      target.onHelp(evt);
   }
}
