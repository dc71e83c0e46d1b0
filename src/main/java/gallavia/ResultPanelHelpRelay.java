/*
 * Forwards each action event unchanged to onHelpClick of the ResultPanel given at construction, so
 * a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelHelpRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelHelpRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onHelpClick(event);
   }
}
