package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenInvoiceRelay implements ActionListener {

  private final MainFrame owner;

  OpenInvoiceRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenInvoice(e);
  }

}
