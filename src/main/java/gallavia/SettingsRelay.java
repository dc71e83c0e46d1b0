package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsRelay implements ActionListener {

  private final MainFrame owner;

  SettingsRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onSettings(e);
  }

}
