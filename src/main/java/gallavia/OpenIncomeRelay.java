package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenIncomeRelay implements ActionListener {

  private final MainFrame owner;

  OpenIncomeRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenIncome(e);
  }

}
