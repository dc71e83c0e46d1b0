/*
 * Passes every action event unchanged to the MainFrame's onOpenCategories handler, keeping only
 * the frame reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataItemTwoListener implements ActionListener {

  private final MainFrame owner;

  DataItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenCategories(e);
  }

}
