/*
 * Sends each action event to MainFrame.onOpenDetail; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PendingItemTwoListener implements ActionListener {

  private final MainFrame owner;

  PendingItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenDetail(e);
  }

}
