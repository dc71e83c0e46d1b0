/*
 * Sends only key releases to the owning RecordDialog3's secondAmountKeyReleased; presses and typed
 * keys are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseHForwarder extends KeyAdapter {
	private final RecordDialog3 owner;

	KeyReleaseHForwarder(RecordDialog3 owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.secondAmountKeyReleased(event);
	}
}
