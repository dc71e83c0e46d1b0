/*
 * Initialization and click handling that CellButton provides for its icon and popup.
 */
package puzzle;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public interface CellButtonView {
  public void init(CellState state, Board board, ImageIcon offIcon,
    ImageIcon onIcon);
    
  public void actionPerformed(ActionEvent e);
}
