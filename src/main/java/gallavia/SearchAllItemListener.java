/*
 * Routes each action it receives to the main frame's search-opening handler, keeping no state
 * beyond the frame.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchAllItemListener implements ActionListener {

  private final MainFrame owner;

  SearchAllItemListener(MainFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.onOpenSearch(e);
  }

}
