package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenAboutRelay implements ActionListener {

  private final MainFrame owner;

  OpenAboutRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenAbout(e);
  }

}
