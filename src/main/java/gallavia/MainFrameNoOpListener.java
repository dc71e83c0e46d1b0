/*
 * Action listener that takes no action on any event and keeps only the frame it was given.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 何もしない ActionListener */
class MainFrameNoOpListener implements ActionListener {

  private final MainFrame owner;

  MainFrameNoOpListener(MainFrame owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // no-op
  }
}
