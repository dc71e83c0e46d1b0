/*
 * Forwards each key release to SeatBookingDialog.onThirdKey; key presses and typed keys fall to
 * KeyAdapter's empty methods.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ThirdSpinnerKeyListener extends KeyAdapter {
	private final SeatBookingDialog owner;

	ThirdSpinnerKeyListener(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onThirdKey(event);
	}
}
