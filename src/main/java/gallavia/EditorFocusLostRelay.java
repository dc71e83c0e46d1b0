/*
 * Forwards each focus-lost event unchanged to the dialog's onMonthFocusLost, which does the work.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EditorFocusLostRelay extends FocusAdapter {
	private final CalendarDialog owner;

	EditorFocusLostRelay(CalendarDialog owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent e) {
		owner.onMonthFocusLost(e);
	}
}
