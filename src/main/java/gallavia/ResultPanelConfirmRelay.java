/*
 * Forwards each action event unchanged to onConfirmClick of the ResultPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelConfirmRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelConfirmRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onConfirmClick(event);
   }
}
