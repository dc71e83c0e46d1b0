/*
 * Forwards each action event unchanged to onNextClick of the ResultPanel given at construction, so
 * a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelNextRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelNextRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onNextClick(event);
   }
}
