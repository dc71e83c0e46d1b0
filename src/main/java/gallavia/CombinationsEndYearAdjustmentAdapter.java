package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Each value change of the scroll bar is forwarded to CombinationsDialog.onTableVerticalScroll;
 * the constructor only stores the reference.
 */
class CombinationsEndYearAdjustmentAdapter implements AdjustmentListener {
   
   private final CombinationsDialog target;

   /** This non explicit constructor sets the external reference to the
     * parent class so the parent private data can be accessed.
     *
     * @param ext external reference to the calling object.
     */
   CombinationsEndYearAdjustmentAdapter(CombinationsDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
      target.onEndYearAdjusted(evt);
   }
}
