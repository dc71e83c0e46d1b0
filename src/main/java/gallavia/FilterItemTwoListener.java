/*
 * Passes each action event to MainFrame.onOpenFilter, the same handler FilterButtonListener calls.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterItemTwoListener implements ActionListener {

  private final MainFrame owner;

  FilterItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    // No state or checks here.
    owner.onOpenFilter(e);
  }

}
