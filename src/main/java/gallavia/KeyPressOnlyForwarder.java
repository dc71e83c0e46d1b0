/*
 * Sends only key presses to the owning SelectableGridPanel's handleKey; releases and typed keys
 * are ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressOnlyForwarder extends KeyAdapter {
	private final SelectableGridPanel owner;

	KeyPressOnlyForwarder(SelectableGridPanel owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent event) {
		owner.handleKey(event);
	}
}
