package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the reset action to MatchDialog.onResetAction; the constructor only stores the dialog
 * reference it is given.
 */
class SettingsPanelActionC implements ActionListener {
   
   private final MatchDialog target;
   
   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext referencia externa a la clase que almacena los datos requeridos.
     */
   SettingsPanelActionC(MatchDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onResetAction(evt);
   }
}
