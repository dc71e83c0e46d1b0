/*
 * Sends only key presses to the owning QueryDialog's onTableKey; releases and typed keys are
 * ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressForwarder extends KeyAdapter {
	private final QueryDialog owner;

	KeyPressForwarder(QueryDialog owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent event) {
		owner.onTableKey(event);
	}
}
