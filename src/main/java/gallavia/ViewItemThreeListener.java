/*
 * Sends each action event unchanged to onOpenAccounts of the MainFrame given at construction;
 * nothing else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewItemThreeListener implements ActionListener {

  private final MainFrame owner;

  ViewItemThreeListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenAccounts(e);
  }

}
