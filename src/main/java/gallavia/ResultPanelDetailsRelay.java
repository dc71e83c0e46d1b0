/*
 * Forwards each action event unchanged to onDetailsClick of the ResultPanel given at construction,
 * so a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelDetailsRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelDetailsRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onDetailsClick(event);
   }
}
