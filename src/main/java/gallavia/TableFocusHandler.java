/*
 * A focus adapter for the owner's table. Losing focus clears the owner's pending flag through
 * CombinationsDialog.setPending, and gaining focus while the table has no rows passes focus on to
 * the next component.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TableFocusHandler extends FocusAdapter {
    private final CombinationsDialog owner;

    TableFocusHandler(CombinationsDialog owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent e) {
      CombinationsDialog.setPending(owner,false);
    }

    public void focusGained(FocusEvent e) {
      if (owner.table.getRowCount() == 0) {
          owner.table.transferFocus();
      } else if (!CombinationsDialog.isPending(owner)) {
      }
    }
}
