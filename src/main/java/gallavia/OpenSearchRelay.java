package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenSearchRelay implements ActionListener {

  private final MainFrame owner;

  OpenSearchRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenSearch(e);
  }

}
