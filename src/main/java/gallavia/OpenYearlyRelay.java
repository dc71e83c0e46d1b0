package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenYearlyRelay implements ActionListener {

  private final MainFrame owner;

  OpenYearlyRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenYearly(e);
  }

}
