/*
 * Calls onSecondKey on every key release, whatever the key; presses and typed events are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SecondSpinnerKeyListener extends KeyAdapter {
	private final SeatBookingDialog owner;

	SecondSpinnerKeyListener(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onSecondKey(event);
	}
}
