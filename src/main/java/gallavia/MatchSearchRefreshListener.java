package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatchSearchRefreshListener implements ActionListener {
  private final MatchSearchPanel target;

  MatchSearchRefreshListener(MatchSearchPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onRefreshClick(event);
  }
}
