/*
 * Reports focus gain to RecordDialog.onDescriptionFocus; focus loss falls to FocusAdapter's empty
 * default and is ignored.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RecordDialog_descriptionArea_focusAdapter extends FocusAdapter {
	private final RecordDialog owner;

	RecordDialog_descriptionArea_focusAdapter(RecordDialog owner) {
		this.owner = owner;
	}

	public void focusGained(FocusEvent event) {
		owner.onDescriptionFocus(event);
	}
}
