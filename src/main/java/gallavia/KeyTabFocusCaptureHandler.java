/*
 * Lets Tab leave the owner's rows table. Pressing Tab clears the table's selection and moves focus
 * to the next component, and every key release goes to onTableArrowKey.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyTabFocusCaptureHandler extends KeyAdapter {
	private final CalendarDialog owner;

	KeyTabFocusCaptureHandler(CalendarDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onTableArrowKey(event);
	}

	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.VK_TAB)
			return;
		// The selection is cleared before focus moves, so no highlighted row stays behind in the
		// table.
		owner.rowsTable.clearSelection();
		owner.rowsTable.transferFocus();
	}
}
