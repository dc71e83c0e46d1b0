/*
 * Watches the owner's year field. On each key press, before the keystroke changes the text, it
 * parses any non-empty text and stores it through setSavedYear. Each release is handed to
 * onYearKey.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntegerFieldKeyHandler extends KeyAdapter {
	private final DateEntryDialog owner;

	IntegerFieldKeyHandler(DateEntryDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onYearKey(event);
	}

	public void keyPressed(KeyEvent event) {
		if (owner.yearField.getText().length() <= 0)
			return;
		DateEntryDialog.setSavedYear(owner, new Integer(owner.yearField.getText()).intValue());
	}
}
