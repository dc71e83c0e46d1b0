package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TablePanelFocus extends FocusAdapter {

   private final CalendarDialog target;

   TablePanelFocus(CalendarDialog ext) {
      target = ext;
   }
   
   public void focusLost(FocusEvent evt) {
      // Leaving the table always clears the dialog's editing flag.
      CalendarDialog.setEditing(target, false);
   }

   /*
    * an empty table passes the focus on; otherwise, unless the
    * dialog flag is set, a row gets selected again
   */

   public void focusGained(FocusEvent evt) {
      
         // An empty table has no row to select, so focus moves on to the next component.
         if (target.rowsTable.getRowCount() == 0)  // empty list
            target.rowsTable.transferFocus();
         else if (CalendarDialog.isMouseDown(target)) return;
         else {
            // refresh the selected row
            int tmpIndex;
            // With no selected row, the choice box index is used instead; it must be a valid row
            // index.
            if (target.rowsTable.getSelectedRow() == -1)
               tmpIndex = target.choiceBox.getSelectedIndex();
            else tmpIndex = target.rowsTable.getSelectedRow();
            
         target.rowsTable.setRowSelectionInterval(tmpIndex, tmpIndex);
         }
      }
   }
