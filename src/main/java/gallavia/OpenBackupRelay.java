package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenBackupRelay implements ActionListener {

  private final MainFrame owner;

  OpenBackupRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenBackup(e);
  }

}
