package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenNewRelay implements ActionListener {

  private final MainFrame owner;

  OpenNewRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenNew(e);
  }

}
