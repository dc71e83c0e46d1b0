package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseBridgeB extends KeyAdapter {
	private final CalendarDialog owner;

	KeyReleaseBridgeB(CalendarDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onYearKey(event);
	}
}
