/*
 * Forwards focus-gained events to FileListPanel.onScrollFocus; focus-lost keeps FocusAdapter's
 * empty default.
 */
package app.booking;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TableFocusListener extends FocusAdapter {
	private final FileListPanel target;
	
	TableFocusListener(FileListPanel target) {
		this.target = target;
	}
	
	public void focusGained(FocusEvent e) {
		target.onScrollFocus(e);
	}
}
