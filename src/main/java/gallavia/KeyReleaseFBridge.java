package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseFBridge extends KeyAdapter {
	private final SeatBookingDialog owner;

	KeyReleaseFBridge(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onSpaceKey(event);
	}
}
