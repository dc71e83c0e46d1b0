/*
 * Each action event is dropped rather than passed on; the static refreshProgress is called with
 * the CalendarDialog held here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanelActionStaticB implements ActionListener {
   
   private final CalendarDialog target;

   TablePanelActionStaticB(CalendarDialog ext) {
      target = ext;
   }

   public void actionPerformed(ActionEvent evt) {
      CalendarDialog.refreshProgress(target);
}
}
