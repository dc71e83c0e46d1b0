package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenSummaryRelay implements ActionListener {

  private final MainFrame owner;

  OpenSummaryRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenSummary(e);
  }

}
