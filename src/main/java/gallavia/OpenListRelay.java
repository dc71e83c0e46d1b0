package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenListRelay implements ActionListener {

  private final MainFrame owner;

  OpenListRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenList(e);
  }

}
