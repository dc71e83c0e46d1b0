package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the start action to FileCheckDialog2.onStart, passing along the original event
 * unchanged.
 */
class OptionsPanelB implements ActionListener {
   
   private FileCheckDialog2 target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   OptionsPanelB(FileCheckDialog2 ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
   
      target.onStart(evt);
   }
}
