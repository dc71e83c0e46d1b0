package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenTypesRelay implements ActionListener {

  private final MainFrame owner;

  OpenTypesRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenTypes(e);
  }

}
