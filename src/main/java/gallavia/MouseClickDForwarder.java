/*
 * Sends each mouse click to the owning ScanDialog's onLeftSlotClick; other mouse events keep
 * MouseAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickDForwarder extends MouseAdapter {
	private final ScanDialog owner;

	MouseClickDForwarder(ScanDialog owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent event) {
		owner.onLeftSlotClick(event);
	}
}
