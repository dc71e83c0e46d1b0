/*
 * Passes each focus-lost event to the owning PrintDialog's onFirstFieldFocusLost; gaining focus
 * does nothing here.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostForwarder extends FocusAdapter {
	private final PrintDialog owner;

	FocusLostForwarder(PrintDialog owner) {
		this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		owner.onFirstFieldFocusLost(event);
	}
}
