/*
 * Forwards every key press on the component it is attached to into FileListPanel.onTableKey,
 * unchanged.
 */
package app.booking;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ControllerKeyListener extends KeyAdapter {
	private final FileListPanel target;
	
	ControllerKeyListener(FileListPanel target) {
		this.target = target;
	}
	
	public void keyPressed(KeyEvent e) {
		target.onTableKey(e);
	}
}
