/*
 * Watches the RecordDialog3 year field. On each key press it stores the current non-empty text,
 * parsed as an int, through setSavedYear. Each release goes to yearKeyReleased.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntegerKeyHandlerN extends KeyAdapter {
	private final RecordDialog3 owner;

	IntegerKeyHandlerN(RecordDialog3 owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.yearKeyReleased(event);
	}

	public void keyPressed(KeyEvent event) {
		if (owner.yearField.getText().length() <= 0)
			return;
		RecordDialog3.setSavedYear(owner, (new Integer(owner.yearField.getText())).intValue());
	}
}
