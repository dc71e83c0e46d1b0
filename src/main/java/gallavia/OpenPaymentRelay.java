package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenPaymentRelay implements ActionListener {

  private final MainFrame owner;

  OpenPaymentRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenPayment(e);
  }

}
