/*
 * Forwards each action event it receives, unchanged, to onSearch of the CalendarDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanelActionB implements ActionListener {
   
   private final CalendarDialog target;

   TablePanelActionB(CalendarDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onSearch(evt);
   }
}
