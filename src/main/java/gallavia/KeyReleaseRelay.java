package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRelay extends KeyAdapter {
	private final CombinationsDialog owner;

	KeyReleaseRelay(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.handleKeyRelease(event);
	}
}
