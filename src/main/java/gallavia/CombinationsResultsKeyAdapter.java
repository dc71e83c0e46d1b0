/*
 * Forwards every key release to CombinationsDialog.onTabKey; key presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CombinationsResultsKeyAdapter extends KeyAdapter {
	private final CombinationsDialog owner;

	CombinationsResultsKeyAdapter(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onTabKey(event);
	}
}
