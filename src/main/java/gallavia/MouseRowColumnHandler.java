/*
 * On a click, finds the row and column of the owner's table cell under the pointer; it does
 * nothing else.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseRowColumnHandler extends MouseAdapter {
	private final ScanDialog2 owner;

	MouseRowColumnHandler(ScanDialog2 owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent event) {
		int i = owner.table.rowAtPoint(event.getPoint());
		int j = owner.table.columnAtPoint(event.getPoint());
	}
}
