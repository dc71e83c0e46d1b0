/*
 * Passes every action event unchanged to the MainFrame's onOpenTransfer handler, keeping only the
 * frame reference set once at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtraReportItemTwoListener implements ActionListener {

  private final MainFrame owner;

  ExtraReportItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenTransfer(e);
  }

}
