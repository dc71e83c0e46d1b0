/*
 * Forwards each action event it receives, unchanged, to onSaveAction of the QueryResultDialog
 * given at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GamePanelActionD implements ActionListener {
   
   private final QueryResultDialog target;

   GamePanelActionD(QueryResultDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
   
      target.onSaveAction(evt);
   }
}
