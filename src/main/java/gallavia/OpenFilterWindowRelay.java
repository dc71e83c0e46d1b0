package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFilterWindowRelay implements ActionListener {

  private final MainFrame owner;

  OpenFilterWindowRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenFilterWindow(e);
  }

}
