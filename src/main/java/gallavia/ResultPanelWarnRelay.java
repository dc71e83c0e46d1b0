/*
 * Forwards each action event unchanged to onWarnClick of the ResultPanel given at construction, so
 * a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelWarnRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelWarnRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onWarnClick(event);
   }
}
