/*
 * Calls the static CombinationsDialog.refreshProgress with its dialog on every action event it
 * receives; the event itself is not read.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CombinationsPollTimerAdapter implements ActionListener {

   private final CombinationsDialog target;

   CombinationsPollTimerAdapter(CombinationsDialog ext) {
      target = ext;
   }

   public void actionPerformed(ActionEvent evt) {

      CombinationsDialog.refreshProgress(target);
   }
}
