/*
 * On a click, stores the table row under the pointer as the owner's selected row, and shows its
 * details when it is below the row count. Entering over a row switches to the wait cursor, and
 * leaving the table restores the cursor.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseRowHoverHandler
	extends MouseAdapter
{
    private final SummaryDialog owner;
    
    MouseRowHoverHandler(SummaryDialog owner)
    {
        this.owner = owner;
    }
    
	public void mouseClicked(MouseEvent me)
	{
		final int row = owner.table.rowAtPoint(me.getPoint());
		final int button = me.getButton();
		final int clicks = me.getClickCount();
		
		SummaryDialog.setSelectedRow(owner, row);
		
		// The stored value is read back through getSelectedRow before it is compared with the
		// dialog's row count.
		if (SummaryDialog.getSelectedRow(owner) < SummaryDialog.getRowCount(owner))
			SummaryDialog.invokeShowDetails(owner);
	}

	public void mouseEntered(MouseEvent me)
	{
		final int row = owner.table.rowAtPoint(me.getPoint());

		// rowAtPoint returns -1 when the pointer is over no row, so entering the empty area below
		// the rows leaves the cursor as it is.
		if (row >= 0)
			SummaryDialog.invokeSetWaitCursor(owner);
	}
	
	public void mouseExited(MouseEvent me)
	{
		SummaryDialog.invokeRestoreCursor(owner);
	}

}
