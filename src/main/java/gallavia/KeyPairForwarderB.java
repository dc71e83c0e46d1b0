/*
 * Releases go to onSearchKey and presses go to onKeyPressed on the owning FileBrowserPanel;
 * keyTyped keeps KeyAdapter's empty default.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPairForwarderB extends KeyAdapter {
	private final FileBrowserPanel owner;

	KeyPairForwarderB(FileBrowserPanel owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onSearchKey(event);
	}

	public void keyPressed(KeyEvent event) {
		owner.onKeyPressed(event);
	}
}
