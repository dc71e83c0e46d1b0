package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseValueForwarder extends KeyAdapter {
	private final QueryResultDialog owner;

	KeyReleaseValueForwarder(QueryResultDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onYearKey(event);
	}
}
