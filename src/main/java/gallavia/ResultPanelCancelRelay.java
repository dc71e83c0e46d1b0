/*
 * Forwards each action event unchanged to onCancelClick of the ResultPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelCancelRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelCancelRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onCancelClick(event);
   }
}
