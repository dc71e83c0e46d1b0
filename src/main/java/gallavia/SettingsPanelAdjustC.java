package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Each value change of the scroll bar is forwarded to MatchDialog.onBarScroll with the event.
 */
class SettingsPanelAdjustC implements AdjustmentListener {
   
   private final MatchDialog target;
   
   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     */
   SettingsPanelAdjustC(MatchDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onBarScroll(evt);
   }
}
