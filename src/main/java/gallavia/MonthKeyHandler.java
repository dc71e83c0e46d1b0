/*
 * Only key releases are acted on, each going to QueryResultDialog.onMonthKey; presses and typed
 * keys fall to KeyAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MonthKeyHandler extends KeyAdapter {
	private final QueryResultDialog owner;

	MonthKeyHandler(QueryResultDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onMonthKey(event);
	}
}
