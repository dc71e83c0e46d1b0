/*
 * Forwards every adjustment event, as from a scroll bar, to onYearScroll of the QueryResultDialog
 * supplied at construction.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class GamePanelAdjustB implements AdjustmentListener  {
   
   private final QueryResultDialog target;
   
   GamePanelAdjustB(QueryResultDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onYearScroll(evt);
   }
}
