/*
 * Sends each action event unchanged to onNoop of the MainFrame given at construction; nothing else
 * is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolItemEightListener implements ActionListener {

  private final MainFrame owner;

  ToolItemEightListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onNoop(e);
  }

}
