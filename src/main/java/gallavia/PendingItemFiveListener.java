/*
 * Sends each action event to MainFrame.onOpenPayment; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PendingItemFiveListener implements ActionListener {

  private final MainFrame owner;

  PendingItemFiveListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenPayment(e);
  }

}
