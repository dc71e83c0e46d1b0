/*
 * Sends each action event to MainFrame.onOpenNew, the same handler NewButtonListener calls, so
 * both sources open alike.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenNewItemListener implements ActionListener {

  private final MainFrame owner;

  OpenNewItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenNew(e);
  }

}
