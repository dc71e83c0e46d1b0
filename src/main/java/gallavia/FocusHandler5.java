/*
 * Focus listener holding a RecordDialog3 reference whose focusGained does nothing and whose
 * lost-focus handling is the FocusAdapter default.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusHandler5 extends FocusAdapter
{
   private final RecordDialog3 model;
   
   FocusHandler5(RecordDialog3 model)
   {
      this.model = model;
   }   

   // Gaining focus triggers no action.
   public void focusGained(FocusEvent e)
   {  
   }  
}
