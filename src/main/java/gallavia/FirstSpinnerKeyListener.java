/*
 * Passes only key releases to SeatBookingDialog.onFirstKey; presses and typed keys fall to
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FirstSpinnerKeyListener extends KeyAdapter {
	private final SeatBookingDialog owner;

	FirstSpinnerKeyListener(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onFirstKey(event);
	}
}
