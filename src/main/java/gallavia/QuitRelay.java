package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuitRelay implements ActionListener {

  private final MainFrame owner;

  QuitRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onQuit(e);
  }

}
