/*
 * Passes each action event, unchanged, to onBrowseClicked of the PathChooserPanel given at
 * construction; nothing else is done here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonAdapter implements ActionListener {
  private final PathChooserPanel target;

  BrowseButtonAdapter(PathChooserPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onBrowseClicked(event);
  }
}
