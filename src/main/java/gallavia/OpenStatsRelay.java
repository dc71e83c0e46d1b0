package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenStatsRelay implements ActionListener {

  private final MainFrame owner;

  OpenStatsRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenStats(e);
  }

}
