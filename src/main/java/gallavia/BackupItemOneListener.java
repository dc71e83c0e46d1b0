/*
 * Routes each action event to onOpenAbout of the MainFrame given at construction, passing the
 * event through.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackupItemOneListener implements ActionListener {

  private final MainFrame owner;

  BackupItemOneListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenAbout(e);
  }

}
