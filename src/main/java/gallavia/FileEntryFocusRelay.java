package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FileEntryFocusRelay extends FocusAdapter {
   private final FileEntryDialog target;

   FileEntryFocusRelay(FileEntryDialog target) {
      this.target = target;
   }

   public void focusGained(FocusEvent event) {
      target.onTableFocusGained(event);
   }

   public void focusLost(FocusEvent event) {
      target.onTableFocusLost(event);
   }
}
