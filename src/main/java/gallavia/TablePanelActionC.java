/*
 * Forwards each action event it receives, unchanged, to onOpen of the CalendarDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanelActionC implements ActionListener {
   
   private final CalendarDialog target;

   TablePanelActionC(CalendarDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onOpen(evt);
   }
}
