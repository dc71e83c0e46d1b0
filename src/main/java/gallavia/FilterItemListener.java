/*
 * Passes each action event, unchanged, to the main frame's title refresh handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterItemListener implements ActionListener {

  private final MainFrame owner;

  FilterItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    // No state or checks here.
    owner.onRefreshTitle(e);
  }

}
