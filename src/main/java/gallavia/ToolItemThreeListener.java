/*
 * Sends each action event unchanged to onOpenInvoice of the MainFrame given at construction;
 * nothing else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolItemThreeListener implements ActionListener {

  private final MainFrame owner;

  ToolItemThreeListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenInvoice(e);
  }

}
