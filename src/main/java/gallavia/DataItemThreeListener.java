/*
 * Passes every action event unchanged to the MainFrame's onCreateRecord handler, keeping only the
 * frame reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataItemThreeListener implements ActionListener {

  private final MainFrame owner;

  DataItemThreeListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onCreateRecord(e);
  }

}
