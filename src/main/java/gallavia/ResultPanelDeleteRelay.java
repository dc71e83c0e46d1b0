/*
 * Forwards each action event unchanged to onDeleteClick of the ResultPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelDeleteRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelDeleteRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onDeleteClick(event);
   }
}
