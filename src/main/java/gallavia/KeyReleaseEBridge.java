package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseEBridge extends KeyAdapter {
	private final SeatBookingDialog owner;

	KeyReleaseEBridge(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onThirdKey(event);
	}
}
