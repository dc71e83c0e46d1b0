/*
 * Sends only key releases to the owning QueryResultDialog's onRowArrowKey; presses and typed keys
 * are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseInputBridge extends KeyAdapter {
	private final QueryResultDialog owner;

	KeyReleaseInputBridge(QueryResultDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onRowArrowKey(event);
	}
}
