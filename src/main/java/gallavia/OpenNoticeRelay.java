package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenNoticeRelay implements ActionListener {

  private final MainFrame owner;

  OpenNoticeRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenNotice(e);
  }

}
