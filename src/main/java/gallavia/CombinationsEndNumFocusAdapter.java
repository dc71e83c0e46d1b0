package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CombinationsEndNumFocusAdapter extends FocusAdapter
{
	private final CombinationsDialog dialog;

	CombinationsEndNumFocusAdapter(CombinationsDialog d) { this.dialog = d; }

	public void focusLost(FocusEvent fe) { dialog.focusLost(fe); }
}
