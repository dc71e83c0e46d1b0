/*
 * Sends each action event unchanged to onOpenFilterWindow of the MainFrame given at construction;
 * nothing else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WindowItemListener implements ActionListener {

  private final MainFrame owner;

  WindowItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenFilterWindow(e);
  }

}
