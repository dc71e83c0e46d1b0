package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedForwarder extends FocusAdapter {
	private final RecordDialog owner;

	FocusGainedForwarder(RecordDialog owner) {
		this.owner = owner;
	}

	public void focusGained(FocusEvent event) {
		owner.onDescriptionFocus(event);
	}
}
