/*
 * Sends only key releases to the owning MatchDialog's onMonthKey; presses are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseForwarder2 extends KeyAdapter {
	private final MatchDialog owner;

	KeyReleaseForwarder2(MatchDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onMonthKey(event);
	}
}
