/*
 * Hands each key release to SeatBookingDialog.onCodeKey; key presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CodeKeyListener extends KeyAdapter {
	private final SeatBookingDialog owner;

	CodeKeyListener(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onCodeKey(event);
	}
}
