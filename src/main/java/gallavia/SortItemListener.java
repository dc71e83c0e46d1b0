/*
 * Routes each action it receives to the main frame's sort-opening handler, keeping no state beyond
 * the frame.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortItemListener implements ActionListener {

  private final MainFrame owner;

  SortItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenSort(e);
  }

}
