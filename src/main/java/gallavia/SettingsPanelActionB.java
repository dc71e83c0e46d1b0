package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MatchDialog.onSearchAction, passing along the original event unchanged.
 */
class SettingsPanelActionB implements ActionListener {
   
   private final MatchDialog target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   SettingsPanelActionB(MatchDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onSearchAction(evt);
   }
}
