package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseSecondaryForwarder extends KeyAdapter {
	private final CombinationsDialog owner;

	KeyReleaseSecondaryForwarder(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.handleKeyReleaseB(event);
	}
}
