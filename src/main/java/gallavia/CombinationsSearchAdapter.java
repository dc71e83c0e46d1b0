package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the add action to CombinationsDialog.onAddAction; the constructor only stores the
 * dialog reference it is given.
 */
class CombinationsSearchAdapter implements ActionListener {
   
   private final CombinationsDialog target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext external reference to the calling object.
     */
   CombinationsSearchAdapter(CombinationsDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {

      target.onSearch(evt);
   }
}
