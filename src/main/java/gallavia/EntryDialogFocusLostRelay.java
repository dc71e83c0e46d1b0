package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener that forwards focus-lost events to EntryDialog.onNameFocus.
 */
class EntryDialogFocusLostRelay extends FocusAdapter
{
    private final EntryDialog owner;

    EntryDialogFocusLostRelay(EntryDialog d)
    {
        owner = d;
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        owner.onNameFocus(e);
    }
}
