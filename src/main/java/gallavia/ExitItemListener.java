/*
 * Sends every action event unchanged to MainFrame.onQuit, the handler it shares with
 * ExitButtonListener, holding only the frame.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitItemListener implements ActionListener {

  private final MainFrame owner;

  ExitItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onQuit(e);
  }

}
