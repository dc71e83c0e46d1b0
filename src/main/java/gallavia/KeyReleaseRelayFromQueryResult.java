package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRelayFromQueryResult extends KeyAdapter {
	private final QueryResultDialog owner;

	KeyReleaseRelayFromQueryResult(QueryResultDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		owner.onMonthKey(event);
	}
}
