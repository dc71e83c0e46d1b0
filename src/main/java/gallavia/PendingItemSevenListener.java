/*
 * Sends each action event to MainFrame.onOpenLedger; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PendingItemSevenListener implements ActionListener {

  private final MainFrame owner;

  PendingItemSevenListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenLedger(e);
  }

}
