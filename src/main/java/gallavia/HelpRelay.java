package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpRelay implements ActionListener {

  private final MainFrame owner;

  HelpRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onHelp(e);
  }

}
