package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenBudgetRelay implements ActionListener {

  private final MainFrame owner;

  OpenBudgetRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenBudget(e);
  }

}
