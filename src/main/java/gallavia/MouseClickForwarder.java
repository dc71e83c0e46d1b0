/*
 * Sends each mouse click to the owning TransferDialog's onKeyMouseClick; other mouse events keep
 * MouseAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickForwarder extends MouseAdapter {
	private final TransferDialog owner;

	MouseClickForwarder(TransferDialog owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent event) {
		owner.onKeyMouseClick(event);
	}
}
