package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the save action to MatchDialog.onSaveAction; the constructor only stores the dialog
 * reference given.
 */
class SettingsPanelActionD implements ActionListener {
   
   private final MatchDialog target;

   /**
     * This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext external reference to parent class.
     */
   SettingsPanelActionD(MatchDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onSaveAction(evt);
   }
}
