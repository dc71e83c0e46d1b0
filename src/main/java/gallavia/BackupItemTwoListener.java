/*
 * Routes each action event to onOpenBackup of the MainFrame given at construction, passing the
 * event through.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackupItemTwoListener implements ActionListener {

  private final MainFrame owner;

  BackupItemTwoListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenBackup(e);
  }

}
