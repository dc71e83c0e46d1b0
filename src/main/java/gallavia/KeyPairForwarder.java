/*
 * Releases go to onKeyTyped and presses go to onEnterKey on the owning MatchSearchPanel; keyTyped
 * keeps KeyAdapter's empty default.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPairForwarder extends KeyAdapter {
	private final MatchSearchPanel owner;

	KeyPairForwarder(MatchSearchPanel owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onKeyTyped(event);
	}

	public void keyPressed(KeyEvent event) {
		owner.onEnterKey(event);
	}
}
