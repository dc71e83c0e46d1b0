/*
 * Sends each mouse click to the owning ListPanel's onMouseClicked; other mouse events keep
 * MouseAdapter's empty defaults.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickForwarderB extends MouseAdapter {
	private final ListPanel owner;

	MouseClickForwarderB(ListPanel owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent event) {
		owner.onMouseClicked(event);
	}
}
