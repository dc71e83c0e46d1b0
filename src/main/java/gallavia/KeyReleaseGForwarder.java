/*
 * Sends only key releases to the owning RecordDialog3's amountKeyReleased; presses and typed keys
 * are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseGForwarder extends KeyAdapter {
	private final RecordDialog3 owner;

	KeyReleaseGForwarder(RecordDialog3 owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.amountKeyReleased(event);
	}
}
