/*
 * Each action event is dropped rather than passed on; the static refreshFromWorker is called with
 * the QueryResultDialog held here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GamePanelActionStaticB implements ActionListener {
   
   private final QueryResultDialog target;

   GamePanelActionStaticB(QueryResultDialog ext) {
      target = ext;
   }

   public void actionPerformed(ActionEvent evt) {
      QueryResultDialog.refreshFromWorker(target);
   }
}
