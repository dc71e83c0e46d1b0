/*
 * Sends each mouse click to the owning ScanDialog's onRightSlotClick; other mouse events keep
 * MouseAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickCForwarder extends MouseAdapter {
	private final ScanDialog owner;

	MouseClickCForwarder(ScanDialog owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent event) {
		owner.onRightSlotClick(event);
	}
}
