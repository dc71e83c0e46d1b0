package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each timer or action tick asks FileCheckDialog2 to refresh the target dialog's progress.
 */
class OptionsPanelActionStaticA implements ActionListener {

   private final FileCheckDialog2 target;

   OptionsPanelActionStaticA(FileCheckDialog2 ext) {
      target = ext;
   }

   public void actionPerformed(ActionEvent evt) {
      FileCheckDialog2.updateProgress(target);
   }
}
