/*
 * Passes every action event unchanged to the MainFrame's onHelp handler, keeping only the frame
 * reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataItemFiveListener implements ActionListener {

  private final MainFrame owner;

  DataItemFiveListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onHelp(e);
  }

}
