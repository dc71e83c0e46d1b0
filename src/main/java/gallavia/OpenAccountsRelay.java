package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenAccountsRelay implements ActionListener {

  private final MainFrame owner;

  OpenAccountsRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenAccounts(e);
  }

}
