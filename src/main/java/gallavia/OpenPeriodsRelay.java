package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenPeriodsRelay implements ActionListener {

  private final MainFrame owner;

  OpenPeriodsRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenPeriods(e);
  }

}
