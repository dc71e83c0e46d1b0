package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteRecordRelay implements ActionListener {

  private final MainFrame owner;

  DeleteRecordRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onDeleteRecord(e);
  }

}
