package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewReportRelay implements ActionListener {

  private final MainFrame owner;

  NewReportRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onNewReport(e);
  }

}
