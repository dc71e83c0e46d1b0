/*
 * Runs the owner's validation when Space is released, but only while isAddMode reports add mode;
 * every other key is ignored.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceKeyToggleHandler extends KeyAdapter {
	private final SeatBookingDialog owner;

	SpaceKeyToggleHandler(SeatBookingDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.VK_SPACE)
			return;
		if (!SeatBookingDialog.isAddMode(owner))
			return;
		SeatBookingDialog.runValidation(owner);
	}
}
