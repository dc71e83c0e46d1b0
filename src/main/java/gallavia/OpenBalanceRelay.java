package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenBalanceRelay implements ActionListener {

  private final MainFrame owner;

  OpenBalanceRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenBalance(e);
  }

}
