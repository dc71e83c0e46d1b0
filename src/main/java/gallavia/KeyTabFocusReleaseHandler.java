/*
 * Lets Tab leave the owner's cell table. Pressing Tab clears the table's selection and moves focus
 * to the next component, and every key release goes to handleKeyTab.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyTabFocusReleaseHandler extends KeyAdapter {
	private final CombinationsDialog owner;

	KeyTabFocusReleaseHandler(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.handleKeyTab(event);
	}

	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.VK_TAB)
			return;
		// The selection is cleared before focus moves, so no highlighted cell stays behind in the
		// table.
		owner.cellTable.clearSelection();
		owner.cellTable.transferFocus();
	}
}
