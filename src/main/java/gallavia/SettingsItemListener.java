/*
 * Routes each action to MainFrame.onSettings, shared with SettingsButtonListener; it keeps no
 * other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsItemListener implements ActionListener {

  private final MainFrame owner;

  SettingsItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onSettings(e);
  }

}
