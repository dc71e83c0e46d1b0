/*
 * Passes each mouse press to FileListPanel.onTableClick; releases, clicks and moves keep
 * MouseAdapter's empty defaults.
 */
package app.booking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ControllerPressListener extends MouseAdapter {
	private final FileListPanel target;
	
	ControllerPressListener(FileListPanel target) {
		this.target = target;
	}
	
	public void mousePressed(MouseEvent e) {
		target.onTableClick(e);
	}
}
