package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MultiSelectDialog.clearAndConfirm; clearing and confirming both happen
 * inside the dialog method.
 */
class TogglePanelActionC implements ActionListener {
   
   private final MultiSelectDialog target;

   /**
     * This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext a parent reference.
     */
   TogglePanelActionC(MultiSelectDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.clearAndConfirm(evt);
   }
}
