package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenTransferRelay implements ActionListener {

  private final MainFrame owner;

  OpenTransferRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenTransfer(e);
  }

}
