/*
 * Watches the RecordDialog3 folio field. On each key press it stores the current non-empty text,
 * parsed as an int, through setSavedFolioValue. Each release goes to folioKeyReleased.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntegerKeyHandlerO extends KeyAdapter {
	private final RecordDialog3 owner;

	IntegerKeyHandlerO(RecordDialog3 owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent event) {
		if (owner.folioField.getText().length() <= 0)
			return;
		RecordDialog3.setSavedFolioValue(owner, (new Integer(owner.folioField.getText())).intValue());
	}

	public void keyReleased(KeyEvent event) {
		owner.folioKeyReleased(event);
	}
}
