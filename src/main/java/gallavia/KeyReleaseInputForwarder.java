package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseInputForwarder extends KeyAdapter {
	private final CombinationsDialog owner;

	KeyReleaseInputForwarder(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.handleKeyReleaseC(event);
	}
}
