/*
 * Forwards every key release to CombinationsDialog.onEndNumKey; key presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CombinationsEndNumKeyAdapter extends KeyAdapter {
	private final CombinationsDialog owner;

	CombinationsEndNumKeyAdapter(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onEndNumKey(event);
	}
}
