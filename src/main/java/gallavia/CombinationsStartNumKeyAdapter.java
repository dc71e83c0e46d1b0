/*
 * Forwards every key release to CombinationsDialog.onStartNumKey; key presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CombinationsStartNumKeyAdapter extends KeyAdapter {
	private final CombinationsDialog owner;

	CombinationsStartNumKeyAdapter(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onStartNumKey(event);
	}
}
