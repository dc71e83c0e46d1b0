/*
 * Watches the owner's day field. On each key press, before the keystroke changes the text, it
 * parses any non-empty text and stores it through setSavedDay. Each release then goes to onDayKey.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntegerFieldKeyReleaseHandler extends KeyAdapter {
	private final DateEntryDialog owner;

	IntegerFieldKeyReleaseHandler(DateEntryDialog owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent event) {
		if (owner.dayField.getText().length() <= 0)
			return;
		DateEntryDialog.setSavedDay(owner, new Integer(owner.dayField.getText()).intValue());
	}

	public void keyReleased(KeyEvent event) {
		owner.onDayKey(event);
	}
}
