package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenReceiptRelay implements ActionListener {

  private final MainFrame owner;

  OpenReceiptRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenReceipt(e);
  }

}
