/*
 * Sends focus changes of the component it is added to into two separate FileEntryDialog handlers,
 * one for gaining and one for losing focus.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FileEntryDialogTableFocusListener extends FocusAdapter {
   private final FileEntryDialog target;

   FileEntryDialogTableFocusListener(FileEntryDialog target) {
      this.target = target;
   }

   public void focusGained(FocusEvent event) {
      // Each focus transition calls exactly one handler; the other stays untouched.
      target.onTableFocusGained(event);
   }

   public void focusLost(FocusEvent event) {
      target.onTableFocusLost(event);
   }
}
