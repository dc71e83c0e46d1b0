/*
 * Passes every action event straight to onOpenBalance on the main frame given at construction, as
 * SaveButtonListener does.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveItemListener implements ActionListener {

  private final MainFrame owner;

  SaveItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenBalance(e);
  }

}
