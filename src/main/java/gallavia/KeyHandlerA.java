/*
 * Passes each key release, unchanged, to the owning calendar dialog's year handler.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyHandlerA extends KeyAdapter {
	private final CalendarDialog owner;

	KeyHandlerA(CalendarDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onYearKey(event);
	}
}
