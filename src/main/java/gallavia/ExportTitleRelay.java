package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportTitleRelay implements ActionListener {

  private final MainFrame owner;

  ExportTitleRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onExportTitle(e);
  }

}
