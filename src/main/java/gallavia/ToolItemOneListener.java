/*
 * Sends each action event unchanged to onExport of the MainFrame given at construction; nothing
 * else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolItemOneListener implements ActionListener {

  private final MainFrame owner;

  ToolItemOneListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onExport(e);
  }

}
