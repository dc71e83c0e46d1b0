package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseABridge extends KeyAdapter {
	private final SeatBookingDialog owner;

	KeyReleaseABridge(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onCodeKey(event);
	}
}
