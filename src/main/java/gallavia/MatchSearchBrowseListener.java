package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatchSearchBrowseListener implements ActionListener {
  private final MatchSearchPanel target;

  MatchSearchBrowseListener(MatchSearchPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onBrowseClick(event);
  }
}
