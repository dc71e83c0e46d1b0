/*
 * Sends each action event to MainFrame.onOpenPeriods, the same handler PasteButtonListener calls,
 * so both sources behave alike.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteItemListener implements ActionListener {

  private final MainFrame owner;

  PasteItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenPeriods(e);
  }

}
