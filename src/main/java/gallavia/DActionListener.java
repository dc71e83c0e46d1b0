/*
 * Swing action listener that calls MainFrame.runCheckUpdate for the frame it was given at
 * construction, on every action event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DActionListener implements ActionListener {
  private final MainFrame mainFrame;
  
  DActionListener(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }
  
  @Override
public void actionPerformed(ActionEvent e) {
    MainFrame.runCheckUpdate(mainFrame);
  }
}
