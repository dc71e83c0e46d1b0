package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to WordDialog.showAll, passing along the original event unchanged.
 */
class ScorePanelActionE implements ActionListener {
   
   private final WordDialog target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   ScorePanelActionE(WordDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
   
      target.showAll(evt);
   }
}
