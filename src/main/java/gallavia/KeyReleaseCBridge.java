package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseCBridge extends KeyAdapter {
	private final SeatBookingDialog owner;

	KeyReleaseCBridge(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onFirstKey(event);
	}
}
