/*
 * Passes every action event unchanged to the MainFrame's onDeleteRecord handler, keeping only the
 * frame reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtraItemOneListener implements ActionListener {

  private final MainFrame owner;

  ExtraItemOneListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onDeleteRecord(e);
  }

}
