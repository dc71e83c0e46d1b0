package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the browse action to FileCheckDialog2.onBrowse, passing along the original event
 * unchanged.
 */
class OptionsPanelA implements ActionListener {
   
   private FileCheckDialog2 target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   OptionsPanelA(FileCheckDialog2 ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onBrowse(evt);
   }
}
