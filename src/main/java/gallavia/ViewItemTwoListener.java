/*
 * Sends each action event unchanged to onOpenExpense of the MainFrame given at construction;
 * nothing else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewItemTwoListener implements ActionListener {

  private final MainFrame owner;

  ViewItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenExpense(e);
  }

}
