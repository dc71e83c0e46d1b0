/*
 * Passes each action event unchanged to the owning MainFrame's onOpenBudget handler, as
 * PrintButtonListener also does.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintItemListener implements ActionListener {

  private final MainFrame owner;

  PrintItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenBudget(e);
  }

}
