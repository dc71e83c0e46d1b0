/*
 * Forwards each action event it receives, unchanged, to onSave of the CalendarDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanelActionD implements ActionListener {
   
   private final CalendarDialog target;

   TablePanelActionD(CalendarDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onSave(evt);
   }
}
