/*
 * Sends each action event to MainFrame.onOpenRestore; the owning frame is final and set once at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoteItemListener implements ActionListener {

  private final MainFrame owner;

  NoteItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenRestore(e);
  }

}
