/*
 * Passes each mouse release to FileListPanel.onTableRelease; presses and clicks keep
 * MouseAdapter's empty defaults.
 */
package app.booking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ControllerReleaseListener extends MouseAdapter {
	private final FileListPanel target;
	
	ControllerReleaseListener(FileListPanel target) {
		this.target = target;
	}
	
	public void mouseReleased(MouseEvent e) {
		target.onTableRelease(e);
	}
}
