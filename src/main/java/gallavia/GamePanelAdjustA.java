/*
 * Forwards every adjustment event, as from a scroll bar, to onMonthScroll of the QueryResultDialog
 * supplied at construction.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class GamePanelAdjustA implements AdjustmentListener {
   
   private final QueryResultDialog target;

   GamePanelAdjustA(QueryResultDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onMonthScroll(evt);
   }
}
