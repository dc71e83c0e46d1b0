package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenGoalsRelay implements ActionListener {

  private final MainFrame owner;

  OpenGoalsRelay(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenGoals(e);
  }

}
