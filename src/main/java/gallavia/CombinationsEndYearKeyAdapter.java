/*
 * Forwards every key release to CombinationsDialog.onEndYearKey; key presses and typed keys keep
 * KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CombinationsEndYearKeyAdapter extends KeyAdapter {
	private final CombinationsDialog owner;

	CombinationsEndYearKeyAdapter(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onEndYearKey(event);
	}
}
