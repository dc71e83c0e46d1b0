/*
 * Passes every action event unchanged to the MainFrame's onOpenImport handler, keeping only the
 * frame reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataItemOneListener implements ActionListener {

  private final MainFrame owner;

  DataItemOneListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenImport(e);
  }

}
