/*
 * Swing action listener that calls MainFrame.runOpenSummary for the frame it was given at
 * construction, on every action event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CActionListener implements ActionListener {
  private final MainFrame mainFrame;
  
  CActionListener(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }
  
  @Override
public void actionPerformed(ActionEvent e) {
    MainFrame.runOpenSummary(mainFrame);
  }
}
