package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseStateForwarder extends KeyAdapter {
	private final CombinationsDialog owner;

	KeyReleaseStateForwarder(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.handleKeyReleaseD(event);
	}
}
