/*
 * Passes every action event unchanged to the MainFrame's onOpenGoals handler, keeping only the
 * frame reference set at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileCopyItemListener implements ActionListener {

  private final MainFrame owner;

  FileCopyItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenGoals(e);
  }

}
