/*
 * Sends every mouse click, whatever its click count, to MainFrame.chooseFile with the event
 * unchanged.
 */
package app.booking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectionClickListener extends MouseAdapter {
	private final MainFrame target;
	
	SelectionClickListener(MainFrame target) {
		this.target = target;
	}
	
	public void mouseClicked(MouseEvent e) {
		target.chooseFile(e);
	}
}
