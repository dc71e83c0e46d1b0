/*
 * Passes each action event, unchanged, to onRefreshClick of the MatchSearchPanel given at
 * construction; nothing else is done here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BsuActionAAdapter implements ActionListener {
  private final MatchSearchPanel target;

  BsuActionAAdapter(MatchSearchPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onRefreshClick(event);
  }
}
