package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileBrowserRefreshListener implements ActionListener {
  private final FileBrowserPanel target;

  FileBrowserRefreshListener(FileBrowserPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {
    target.onRefresh(event);
  }
}
