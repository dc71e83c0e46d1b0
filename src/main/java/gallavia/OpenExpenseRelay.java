package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenExpenseRelay implements ActionListener {

  private final MainFrame owner;

  OpenExpenseRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenExpense(e);
  }

}
