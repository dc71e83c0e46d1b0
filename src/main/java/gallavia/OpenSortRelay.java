package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenSortRelay implements ActionListener {

  private final MainFrame owner;

  OpenSortRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenSort(e);
  }

}
