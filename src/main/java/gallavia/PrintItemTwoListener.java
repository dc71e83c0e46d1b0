/*
 * Passes each action event unchanged to the owning MainFrame's onPrint handler, with the frame
 * fixed at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintItemTwoListener implements ActionListener {

  private final MainFrame owner;

  PrintItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onPrint(e);
  }

}
