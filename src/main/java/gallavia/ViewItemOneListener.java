/*
 * Sends each action event unchanged to onCheckUpdate of the MainFrame given at construction;
 * nothing else is kept.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewItemOneListener implements ActionListener {

  private final MainFrame owner;

  ViewItemOneListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onCheckUpdate(e);
  }

}
