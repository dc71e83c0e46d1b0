package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckUpdateRelay implements ActionListener {

  private final MainFrame owner;

  CheckUpdateRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onCheckUpdate(e);
  }

}
