package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener that forwards focus-lost events to PageRangeDialog.onTextFocusLost.
 */
class FocusRelayTo extends FocusAdapter
{
    private final PageRangeDialog owner;

    FocusRelayTo(PageRangeDialog d)
    {
        owner = d;
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        owner.onToFocusLost(e);
    }
}
