/*
 * Sends each action event to MainFrame.onOpenExisting; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenExistingItemListener implements ActionListener {

  private final MainFrame owner;

  OpenExistingItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenExisting(e);
  }

}
