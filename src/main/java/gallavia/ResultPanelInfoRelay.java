/*
 * Forwards each action event unchanged to onInfoClick of the ResultPanel given at construction, so
 * a button can trigger it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanelInfoRelay implements ActionListener {
   private final ResultPanel target;

   ResultPanelInfoRelay(ResultPanel target) {
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onInfoClick(event);
   }
}
