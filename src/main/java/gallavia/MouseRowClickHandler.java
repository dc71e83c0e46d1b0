/*
 * On a click, stores the table row under the pointer as the owner's selected row. It then shows
 * that row's details when the row index is below the dialog's row count. Entering and leaving the
 * table do nothing.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseRowClickHandler
	extends MouseAdapter
{
    private final SummaryDialog owner;
    
    MouseRowClickHandler(SummaryDialog owner)
    {
        this.owner = owner;
    }
    
	public void mouseClicked(MouseEvent me)
	{
		final int row = owner.table.rowAtPoint(me.getPoint());
		final int button = me.getButton();
		final int clicks = me.getClickCount();
		
		SummaryDialog.setSelectedRow(owner, row);
		
		// The row is read back through getSelectedRow, so the check uses whatever value
		// setSelectedRow stored.
		if (SummaryDialog.getSelectedRow(owner) < SummaryDialog.getRowCount(owner))
			SummaryDialog.invokeShowDetails(owner);
	}

	public void mouseEntered(MouseEvent me) {}
	public void mouseExited(MouseEvent me) {}

}
