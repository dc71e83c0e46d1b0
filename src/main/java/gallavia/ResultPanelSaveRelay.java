/*
 * Forwards each action event unchanged to onSaveClick of the ResultPanel given at construction, so
 * a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelSaveRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelSaveRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onSaveClick(event);
   }
}
