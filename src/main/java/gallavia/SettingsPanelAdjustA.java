package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Each value change of the scroll bar is forwarded to MatchDialog.onMonthScroll; the constructor
 * only stores the dialog reference.
 */
class SettingsPanelAdjustA implements AdjustmentListener {
   
   private final MatchDialog target;
   
   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext referencia externa a la clase que almacena los datos requeridos.
     */
   SettingsPanelAdjustA(MatchDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onMonthScroll(evt);
   }
}
