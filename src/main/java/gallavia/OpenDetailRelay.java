package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDetailRelay implements ActionListener {

  private final MainFrame owner;

  OpenDetailRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenDetail(e);
  }

}
