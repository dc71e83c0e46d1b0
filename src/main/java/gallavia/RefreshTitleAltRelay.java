/*
 * Forwards each action event unchanged to the frame's onRefreshTitle handler, which does the work.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshTitleAltRelay implements ActionListener {

  private final MainFrame owner;

  RefreshTitleAltRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onRefreshTitle(e);
  }

}
