package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditRecordRelay implements ActionListener {

  private final MainFrame owner;

  EditRecordRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onEditRecord(e);
  }

}
