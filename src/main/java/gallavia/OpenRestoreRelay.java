package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenRestoreRelay implements ActionListener {

  private final MainFrame owner;

  OpenRestoreRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenRestore(e);
  }

}
