/*
 * Forwards every key press to the owning OptionDialog's onDetailsKey; released and typed keys are
 * ignored.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyRelay extends KeyAdapter {

	private final OptionDialog container;

	KeyRelay(OptionDialog container) {
		this.container = container;
	}

	public void keyPressed(KeyEvent e) {
		container.onDetailsKey(e);
	}
}
