package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener that forwards focus-gained events to PageRangeDialog.onTextFocus.
 */
class FocusRelayComment extends FocusAdapter
{
    private final PageRangeDialog owner;

    FocusRelayComment(PageRangeDialog d)
    {
        owner = d;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        owner.onTextFocus(e);
    }
}
