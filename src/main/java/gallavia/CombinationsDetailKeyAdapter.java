/*
 * Forwards every key release to CombinationsDialog.onDetailKey; key presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CombinationsDetailKeyAdapter extends KeyAdapter {
	private final CombinationsDialog owner;

	CombinationsDetailKeyAdapter(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onDetailKey(event);
	}
}
