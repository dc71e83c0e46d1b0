/*
 * Routes each key press on a ResultTable to its handleKeyNavigation; jbInit installs this
 * listener.
 */
package app.booking;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TableKeyListener extends KeyAdapter {
	private final ResultTable target;
	
	TableKeyListener(ResultTable target) {
		this.target = target;
	}
	
	public void keyPressed(KeyEvent e) {
		target.handleKeyNavigation(e);
	}
}
