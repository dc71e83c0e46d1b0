/*
 * Sends only key releases to the owning CalendarDialog's onTableTabKey; presses and typed keys are
 * ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseCaptureForwarder extends KeyAdapter {
	private final CalendarDialog owner;

	KeyReleaseCaptureForwarder(CalendarDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onTableTabKey(event);
	}
}
