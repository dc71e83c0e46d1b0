/*
 * Sends each mouse-button release to the owning PredictionDialog's onPanelClick; presses and
 * clicks are ignored.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseReleaseForwarder extends MouseAdapter {
	private final PredictionDialog owner;

	MouseReleaseForwarder(PredictionDialog owner) {
		this.owner = owner;
	}

	public void mouseReleased(MouseEvent event) {
		owner.onPanelClick(event);
	}
}
