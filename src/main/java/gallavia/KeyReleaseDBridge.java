package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseDBridge extends KeyAdapter {
	private final SeatBookingDialog owner;

	KeyReleaseDBridge(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onSecondKey(event);
	}
}
