/*
 * Ties the name list's selection to focus events: on gain it empties searchField and makes sure
 * nameList has a selection, starting at index 0; on loss it clears that selection.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NumberFocusListener extends FocusAdapter
{
    private final SeatBookingDialog window;

    NumberFocusListener(final SeatBookingDialog window)
    {
        this.window = window;
    }

    public void focusGained(FocusEvent focusEvent)
    {
        // Clear search when list gains focus

        window.searchField.setText("");

        // Select first item if nothing is selected

        if (window.nameList.getSelectedIndex()<0)
        {
            int i = 0;

            window.nameList.setSelectedIndex(0);
        }
    }


    public void focusLost(FocusEvent focusEvent)
    {
        window.nameList.clearSelection();
    }
}
