/*
 * Sends each action event to MainFrame.onOpenNotice; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PendingItemFourListener implements ActionListener {

  private final MainFrame owner;

  PendingItemFourListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenNotice(e);
  }

}
