/*
 * Calls FileBrowserPanel.onRefresh with each ActionEvent it receives, so any source it is attached
 * to triggers that handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboActionAdapter implements ActionListener {
  private final FileBrowserPanel target;

  ComboActionAdapter(FileBrowserPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onRefresh(event);
  }
}
