package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenLogRelay implements ActionListener {

  private final MainFrame owner;

  OpenLogRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenLog(e);
  }

}
