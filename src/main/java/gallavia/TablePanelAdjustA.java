/*
 * Forwards every adjustment event, as from a scroll bar, to onMonthScroll of the CalendarDialog
 * supplied at construction.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class TablePanelAdjustA implements AdjustmentListener {
   
   private final CalendarDialog target;
   
   TablePanelAdjustA(CalendarDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onMonthScroll(evt);
   }
}
