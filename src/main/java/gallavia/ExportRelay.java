package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportRelay implements ActionListener {

  private final MainFrame owner;

  ExportRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onExport(e);
  }

}
