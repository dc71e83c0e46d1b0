/*
 * Sends each action event unchanged to onExportTitle of the MainFrame given at construction;
 * nothing else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolItemFourListener implements ActionListener {

  private final MainFrame owner;

  ToolItemFourListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onExportTitle(e);
  }

}
