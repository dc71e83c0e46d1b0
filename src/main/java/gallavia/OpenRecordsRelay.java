/*
 * Forwards each action event unchanged to the frame's onOpenRecords handler, which does the work.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenRecordsRelay implements ActionListener {

  private final MainFrame owner;

  OpenRecordsRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenRecords(e);
  }

}
