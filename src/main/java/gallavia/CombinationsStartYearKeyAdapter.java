/*
 * Forwards every key release to CombinationsDialog.onStartYearKey; key presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CombinationsStartYearKeyAdapter extends KeyAdapter {
	private final CombinationsDialog owner;

	CombinationsStartYearKeyAdapter(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onStartYearKey(event);
	}
}
