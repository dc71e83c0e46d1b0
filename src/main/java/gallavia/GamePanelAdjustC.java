/*
 * Forwards every adjustment event, as from a scroll bar, to onGradeScroll of the QueryResultDialog
 * supplied at construction.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class GamePanelAdjustC implements AdjustmentListener {

   private final QueryResultDialog target;

   GamePanelAdjustC(QueryResultDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onGradeScroll(evt);
   }
}
