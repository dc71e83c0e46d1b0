/*
 * Sends key presses to onTableKey. On each release it disables the day spinner, year spinner and
 * combo box while hasChangesOf reports changes, and enables them again otherwise.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnableToggleKeyHandler extends KeyAdapter {
	private final DateEntryDialog owner;

	EnableToggleKeyHandler(DateEntryDialog owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent event) {
		owner.onTableKey(event);
	}

	public void keyReleased(KeyEvent event) {
		if (DateEntryDialog.hasChangesOf(owner)) {
			owner.daySpinner.setEnabled(false);
			owner.yearSpinner.setEnabled(false);
			owner.comboBox.setEnabled(false);
		} else {
			owner.daySpinner.setEnabled(true);
			owner.yearSpinner.setEnabled(true);
			owner.comboBox.setEnabled(true);
		}
	}
}
