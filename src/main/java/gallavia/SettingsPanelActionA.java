package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the help action to MatchDialog.onHelpAction; the constructor only stores the dialog
 * reference it is given.
 */
class SettingsPanelActionA implements ActionListener {
   
   private final MatchDialog target;

   /**
     * This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext referencia externa a la clase que almacena los datos requeridos.
     */
   SettingsPanelActionA(MatchDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onHelpAction(evt);
   }
}
