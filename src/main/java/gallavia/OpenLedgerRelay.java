package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenLedgerRelay implements ActionListener {

  private final MainFrame owner;

  OpenLedgerRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenLedger(e);
  }

}
