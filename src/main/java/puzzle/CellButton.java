/*
 * Icon button for one cell that opens a HintGrid popup beside itself on click, and closes it on a
 * second click or when the popup loses focus to another component. The CellState flag decides
 * which happens. setup must run after construction to set the closed icon and register the click
 * listener.
 */
package puzzle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class CellButton extends JButton implements CellButtonView,
ActionListener {
  private CellState state = null;
  private Board board = null;
  private ImageIcon offIcon = null;
  private ImageIcon onIcon = null;
  private HintGrid popup = null;
  private boolean open = false;
  
  public CellButton(CellState state, Board board, ImageIcon offIcon,
  ImageIcon onIcon) {
    init(state, board, offIcon, onIcon);
  }
  
  public void init(CellState state, Board board, ImageIcon offIcon,
  ImageIcon onIcon) {
    this.state = state;
    this.board = board;
    this.offIcon = offIcon;
    this.onIcon = onIcon;
  }
  
  public void actionPerformed(ActionEvent event) {
    state.toggle();
    if (state.getToggleState() == 1) {
      openPopup();
      setIcon(onIcon);
    } else {
      closePopup();
      setIcon(offIcon);
    }
    // Relayout and immediate repaint, so the added or removed popup shows at once.
    getParent().validate();
    getParent().update(getGraphics());
  }
  
  public void setup() {
    setIcon(offIcon);
    addActionListener(this);
  }
  
  private void openPopup() {
    popup = new HintGrid(board);
    // Places the popup flush against the button's right edge, at the same y.
    popup.setLocation(new Double(getLocation().x + getSize().getWidth()).
      intValue(), getLocation().y);
    popup.setup();
    popup.addFocusListener(new FocusLostHandler(this));
    getParent().add(popup);
    popup.setRowSelectionInterval(0,0);
    popup.requestFocus();
  }
  
  void handleFocusLost(FocusEvent event) {
    if ((state.getToggleState() == 1) && (popup.isShowing())) {
      // Focus moving to this button is left to actionPerformed, which closes the popup itself;
      // toggling here as well would flip the state twice.
      if (event.getOppositeComponent() != this) {
        state.toggle();
        closePopup();
        setIcon(offIcon);
      }
    }
  }
  
  private void closePopup() {
    if (popup != null) {
      popup.setVisible(false);
      getParent().remove(popup);
      popup = null;
    }
  }
  
  public void onFocusGained(FocusEvent e) {
  }
  
  public void onFocusLost(FocusEvent e) {
  }
}
