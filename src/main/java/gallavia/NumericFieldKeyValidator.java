/*
 * After each key release, checks that RecordWriterDialog's firstValueField parses as an int and
 * empties the field otherwise.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NumericFieldKeyValidator extends KeyAdapter {
   NumericFieldKeyValidator(RecordWriterDialog target) {
      super();
      this.target = target;
   }

   public void keyReleased(KeyEvent e) {
      try {
         // Empty text is skipped. The parsed value is thrown away and only the exception matters:
         // "42" and "-7" stay, while "4a" or "3000000000" (outside int range) are cleared.
         if (target.firstValueField.getText().length() > 0)
            new Integer(target.firstValueField.getText()).intValue();
      } catch (Exception ex) {
         target.firstValueField.setText("");
      }
   }

   private final RecordWriterDialog target;
}
