package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDebtRelay implements ActionListener {

  private final MainFrame owner;

  OpenDebtRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenDebt(e);
  }

}
