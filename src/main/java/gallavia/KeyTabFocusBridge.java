/*
 * Lets Tab leave the owner's detail table. Pressing Tab clears the table's selection and moves
 * focus to the next component, and every key release goes to onDetailArrowKey.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyTabFocusBridge extends KeyAdapter {
	private final QueryResultDialog owner;

	KeyTabFocusBridge(QueryResultDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onDetailArrowKey(event);
	}

	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.VK_TAB)
			return;
		// The selection is cleared before focus moves, so no highlighted row stays behind in the
		// table it leaves.
		owner.detailTable.clearSelection();
		owner.detailTable.transferFocus();
	}
}
