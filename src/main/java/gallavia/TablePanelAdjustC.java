/*
 * Forwards every adjustment event, as from a scroll bar, to onRowScroll of the CalendarDialog
 * supplied at construction.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class TablePanelAdjustC implements AdjustmentListener {
   
   private final CalendarDialog target;

   TablePanelAdjustC(CalendarDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onRowScroll(evt);
   }
}
