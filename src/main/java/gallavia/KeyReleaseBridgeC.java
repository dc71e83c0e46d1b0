/*
 * Sends only key releases to the owning CalendarDialog's onMonthKey; presses are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseBridgeC extends KeyAdapter {
	private final CalendarDialog owner;

	KeyReleaseBridgeC(CalendarDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onMonthKey(event);
	}
}
