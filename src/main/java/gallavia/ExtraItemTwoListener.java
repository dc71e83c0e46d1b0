/*
 * Passes every action event unchanged to the MainFrame's onOpenYearly handler, keeping only the
 * frame reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtraItemTwoListener implements ActionListener {

  private final MainFrame owner;

  ExtraItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenYearly(e);
  }

}
