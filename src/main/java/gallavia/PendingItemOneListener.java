/*
 * Sends each action event to MainFrame.onOpenMonthly; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PendingItemOneListener implements ActionListener {

  private final MainFrame owner;

  PendingItemOneListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenMonthly(e);
  }

}
