/*
 * Forwards each action event it receives, unchanged, to onSearchAction of the QueryResultDialog
 * given at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GamePanelActionB implements ActionListener {
   
   private final QueryResultDialog target;

   GamePanelActionB(QueryResultDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {

      target.onSearchAction(evt);
   }
}
