package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenImportRelay implements ActionListener {

  private final MainFrame owner;

  OpenImportRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenImport(e);
  }

}
