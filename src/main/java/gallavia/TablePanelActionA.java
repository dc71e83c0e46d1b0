/*
 * Forwards each action event it receives, unchanged, to onFolderAction of the CalendarDialog given
 * at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanelActionA implements ActionListener {
   
   private final CalendarDialog target;

   TablePanelActionA(CalendarDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onFolderAction(evt);
   }
}
