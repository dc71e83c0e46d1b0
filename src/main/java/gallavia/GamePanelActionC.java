/*
 * Forwards each action event it receives, unchanged, to onOpenCourseAction of the
 * QueryResultDialog given at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GamePanelActionC implements ActionListener {
   
   private final QueryResultDialog target;

   GamePanelActionC(QueryResultDialog ext) {
      target = ext;
   }
   
   public void actionPerformed(ActionEvent evt) {
      target.onOpenCourseAction(evt);
   }
}
