/*
 * Passes each action event, unchanged, to onBrowseClick of the MatchSearchPanel given at
 * construction; nothing else is done here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BsuActionBAdapter implements ActionListener {
  private final MatchSearchPanel target;

  BsuActionBAdapter(MatchSearchPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onBrowseClick(event);
  }
}
