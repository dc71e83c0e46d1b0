package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenExistingRelay implements ActionListener {

  private final MainFrame owner;

  OpenExistingRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenExisting(e);
  }

}
