package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoopRelay implements ActionListener {

  private final MainFrame owner;

  NoopRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onNoop(e);
  }

}
