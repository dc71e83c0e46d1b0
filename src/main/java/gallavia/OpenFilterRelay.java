package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFilterRelay implements ActionListener {

  private final MainFrame owner;

  OpenFilterRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenFilter(e);
  }

}
