/*
 * Forwards every adjustment event, as from a scroll bar, to onYearScroll of the CalendarDialog
 * supplied at construction.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class TablePanelAdjustB implements AdjustmentListener {
   
   private final CalendarDialog target;

   TablePanelAdjustB(CalendarDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onYearScroll(evt);
   }
}
