/*
 * Passes each key release to the dialog's own keyReleased method; other key events do nothing
 * here.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CombinationsGridKeyAdapter extends KeyAdapter {
	private final CombinationsDialog owner;

	CombinationsGridKeyAdapter(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.keyReleased(event);
	}
}
