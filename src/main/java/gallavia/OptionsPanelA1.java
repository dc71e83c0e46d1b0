/*
 * On each action event the event itself is dropped and only the held dialog is passed to the
 * static FileCheckDialog2.updateProgress.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelA1 implements ActionListener {

   private final FileCheckDialog2 target;

   OptionsPanelA1(FileCheckDialog2 ext) {
      target = ext;
   }

   public void actionPerformed(ActionEvent evt) {
      FileCheckDialog2.updateProgress(target);
   }
}
