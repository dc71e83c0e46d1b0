package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to FileHeaderDialog.cancelPressed; the dialog itself decides what cancelling
 * does with the event.
 */
class ControlPanelActionA implements ActionListener {
   
   private final FileHeaderDialog target;

   /**
     * This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext outer attribute object.
     */
   ControlPanelActionA(FileHeaderDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
   
      target.cancelPressed(evt);
   }
}
