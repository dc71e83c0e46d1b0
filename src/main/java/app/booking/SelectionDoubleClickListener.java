/*
 * Calls MainFrame.exitApplication on every mouse click, single or double, because the click count
 * is not checked here.
 */
package app.booking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectionDoubleClickListener extends MouseAdapter {
	private final MainFrame target;
	
	SelectionDoubleClickListener(MainFrame target) {
		this.target = target;
	}
	
	public void mouseClicked(MouseEvent e) {
		target.exitApplication(e);
	}
}
