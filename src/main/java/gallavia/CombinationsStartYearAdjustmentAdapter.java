package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Each value change of the scroll bar is forwarded to CombinationsDialog.onVerticalScroll; the
 * constructor only stores the reference.
 */
class CombinationsStartYearAdjustmentAdapter implements AdjustmentListener {
   
   private final CombinationsDialog target;

   /** This constructor sets the external reference to the
      parent class so the parent private data can be accessed.
      @param ext target external reference to the calling object.
    */
   CombinationsStartYearAdjustmentAdapter(CombinationsDialog ext) {
      target = ext;
   }
   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
   
      target.onStartYearAdjusted(evt);
   }
}
