/*
 * Forwards focus loss of a CellButton's popup to that button, then revalidates the button's parent
 * for layout.
 */
package puzzle;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostHandler extends FocusAdapter {
  private final CellButton owner;

  FocusLostHandler(CellButton owner) {
    this.owner = owner;
  }

  public void focusLost(FocusEvent e) {
    owner.handleFocusLost(e);
    owner.getParent().validate();
  }
}
