/*
 * Presses go to attachKeyListener and releases go to showHint on the owning PathChooserPanel;
 * keyTyped keeps KeyAdapter's empty default.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPairForwarderC extends KeyAdapter {
	private final PathChooserPanel owner;

	KeyPairForwarderC(PathChooserPanel owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent event) {
		owner.attachKeyListener(event);
	}

	public void keyReleased(KeyEvent event) {
		owner.showHint(event);
	}
}
