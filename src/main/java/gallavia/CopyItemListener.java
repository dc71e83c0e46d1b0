/*
 * Sends every action event unchanged to MainFrame.onOpenFileCopy, the same handler
 * CopyButtonListener calls, holding only the frame reference.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyItemListener implements ActionListener {

  private final MainFrame owner;

  CopyItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenFileCopy(e);
  }

}
