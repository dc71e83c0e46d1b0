/*
 * Sends only key releases to the owning QueryDialog's onPageKeyTyped; presses are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseSRelay extends KeyAdapter {
	private final QueryDialog owner;

	KeyReleaseSRelay(QueryDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onPageKeyTyped(event);
	}
}
