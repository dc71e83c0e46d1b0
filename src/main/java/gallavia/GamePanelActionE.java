/*
 * Forwards each action event it receives, unchanged, to onPrintAction of the QueryResultDialog
 * given at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GamePanelActionE implements ActionListener {
   
   private final QueryResultDialog target;

   GamePanelActionE(QueryResultDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onPrintAction(evt);
   }
}
