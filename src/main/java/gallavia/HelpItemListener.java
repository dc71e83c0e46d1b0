/*
 * Routes each action event to the owning frame's onOpenSortWindow, the same handler
 * HelpButtonListener calls.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpItemListener implements ActionListener {

  private final MainFrame owner;

  HelpItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenSortWindow(e);
  }

}
