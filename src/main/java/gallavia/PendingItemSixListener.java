/*
 * Sends each action event to MainFrame.onOpenIncome; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PendingItemSixListener implements ActionListener {

  private final MainFrame owner;

  PendingItemSixListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenIncome(e);
  }

}
