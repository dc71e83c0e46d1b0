package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MultiSelectDialog.confirm; the dialog decides how the current selection
 * is accepted.
 */
class TogglePanelActionA implements ActionListener {
   
   private final MultiSelectDialog target;

   /**
     * This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext a parent reference.
     */
    TogglePanelActionA(MultiSelectDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.confirm(evt);
   }
}
