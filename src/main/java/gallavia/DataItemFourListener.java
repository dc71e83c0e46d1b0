/*
 * Passes every action event unchanged to the MainFrame's onOpenSummary handler, keeping only the
 * frame reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataItemFourListener implements ActionListener {

  private final MainFrame owner;

  DataItemFourListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenSummary(e);
  }

}
