/*
 * Sends each action event to MainFrame.onOpenList; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PendingItemThreeListener implements ActionListener {

  private final MainFrame owner;

  PendingItemThreeListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenList(e);
  }

}
