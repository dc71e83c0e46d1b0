package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseEventForwarder extends KeyAdapter {
	private final CombinationsDialog owner;

	KeyReleaseEventForwarder(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.handleKeyReleaseE(event);
	}
}
