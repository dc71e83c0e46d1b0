/*
 * Passes each action event, unchanged, to onBrowse of the FileBrowserPanel given at construction;
 * nothing else is done here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionAdapter implements ActionListener {
  private final FileBrowserPanel target;

  ButtonActionAdapter(FileBrowserPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onBrowse(event);
  }
}
