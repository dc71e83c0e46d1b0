package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenSortWindowRelay implements ActionListener {

  private final MainFrame owner;

  OpenSortWindowRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenSortWindow(e);
  }

}
