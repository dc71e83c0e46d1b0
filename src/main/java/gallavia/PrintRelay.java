package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintRelay implements ActionListener {

  private final MainFrame owner;

  PrintRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onPrint(e);
  }

}
