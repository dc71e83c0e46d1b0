package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateRecordRelay implements ActionListener {

  private final MainFrame owner;

  CreateRecordRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onCreateRecord(e);
  }

}
