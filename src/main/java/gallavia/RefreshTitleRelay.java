package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshTitleRelay implements ActionListener {

  private final MainFrame owner;

  RefreshTitleRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onRefreshTitle(e);
  }

}
