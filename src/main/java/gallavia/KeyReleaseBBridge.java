package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseBBridge extends KeyAdapter {
	private final SeatBookingDialog owner;

	KeyReleaseBBridge(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onNumberKey(event);
	}
}
