/*
 * Sends each action event unchanged to onEditRecord of the MainFrame given at construction;
 * nothing else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolItemFiveListener implements ActionListener {

  private final MainFrame owner;

  ToolItemFiveListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onEditRecord(e);
  }

}
