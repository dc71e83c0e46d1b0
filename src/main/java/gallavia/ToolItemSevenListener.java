/*
 * Sends each action event unchanged to onNewReport of the MainFrame given at construction; nothing
 * else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolItemSevenListener implements ActionListener {

  private final MainFrame owner;

  ToolItemSevenListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onNewReport(e);
  }

}
