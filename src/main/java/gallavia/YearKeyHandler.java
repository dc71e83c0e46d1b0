/*
 * Forwards only key releases to onYearKey of the held QueryResultDialog; other key events do
 * nothing.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class YearKeyHandler extends KeyAdapter {
	private final QueryResultDialog owner;

	YearKeyHandler(QueryResultDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onYearKey(event);
	}
}
