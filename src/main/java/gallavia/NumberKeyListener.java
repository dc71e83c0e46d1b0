/*
 * Only key releases are acted on, each going to SeatBookingDialog.onNumberKey; presses and typed
 * keys fall to KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NumberKeyListener extends KeyAdapter {
	private final SeatBookingDialog owner;

	NumberKeyListener(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onNumberKey(event);
	}
}
