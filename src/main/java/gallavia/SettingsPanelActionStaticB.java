/*
 * Each action event is dropped rather than passed on; the static refreshProgress is called with
 * the MatchDialog held here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelActionStaticB implements ActionListener {

   private final MatchDialog target;

   SettingsPanelActionStaticB(MatchDialog ext) {
      target = ext;
   }

   public void actionPerformed(ActionEvent evt) {
      MatchDialog.refreshProgress(target);
   }
}
