/*
 * Hands each action event unchanged to the main frame's log-opening handler, set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogItemListener implements ActionListener {

  private final MainFrame owner;

  LogItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenLog(e);
  }

}
