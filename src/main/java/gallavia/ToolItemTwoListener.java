/*
 * Sends each action event unchanged to onOpenReceipt of the MainFrame given at construction;
 * nothing else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolItemTwoListener implements ActionListener {

  private final MainFrame owner;

  ToolItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenReceipt(e);
  }

}
