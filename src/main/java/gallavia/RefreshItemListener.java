/*
 * Passes every action event it receives straight to onOpenStats on the main frame given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshItemListener implements ActionListener {

  private final MainFrame owner;

  RefreshItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenStats(e);
  }

}
