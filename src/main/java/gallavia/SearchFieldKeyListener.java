/*
 * Calls onSpaceKey on every key release, whatever the key; presses and typed events are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchFieldKeyListener extends KeyAdapter {
	private final SeatBookingDialog owner;

	SearchFieldKeyListener(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onSpaceKey(event);
	}
}
