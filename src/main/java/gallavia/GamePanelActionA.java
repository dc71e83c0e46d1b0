/*
 * Forwards each action event it receives, unchanged, to onMenuAction of the QueryResultDialog
 * given at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GamePanelActionA implements ActionListener {

   private final QueryResultDialog target;

   GamePanelActionA(QueryResultDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onMenuAction(evt);
   }
}
