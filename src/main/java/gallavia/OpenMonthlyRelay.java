package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenMonthlyRelay implements ActionListener {

  private final MainFrame owner;

  OpenMonthlyRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenMonthly(e);
  }

}
