/*
 * Sends each action event unchanged to onOpenDebt of the MainFrame given at construction; nothing
 * else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolItemSixListener implements ActionListener {

  private final MainFrame owner;

  ToolItemSixListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenDebt(e);
  }

}
