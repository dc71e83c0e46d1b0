/*
 * Keeps two CombinationsDialog tables in step with keyboard focus: losing focus clears both
 * selections and hides the popup, and gaining it selects the first cell of both.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusHandler extends FocusAdapter
{
	private final CombinationsDialog dialog;

	FocusHandler(CombinationsDialog d) { this.dialog = d; }

	public void focusLost(FocusEvent fe)
	{
		CombinationsDialog.setFocusFlag(this.dialog, false);
		if (!CombinationsDialog.getFocusFlag(this.dialog))
		{
			this.dialog.mainTable.clearSelection();
			this.dialog.sidePane.table.clearSelection();
			this.dialog.popup.setVisible(false);
		}
	}

	public void focusGained(FocusEvent fe)
	{
		// Skipped when the dialog's focus flag is set; otherwise each table needs at least one row
		// and column, or JTable throws IllegalArgumentException.
		if (CombinationsDialog.getFocusFlag(dialog)) return;
		dialog.mainTable.setRowSelectionInterval(0, 0);
		dialog.mainTable.setColumnSelectionInterval(0, 0);
		dialog.sidePane.table.setRowSelectionInterval(0, 0);
		dialog.sidePane.table.setColumnSelectionInterval(0, 0);
		CombinationsDialog.selectRow(dialog, 0);
	}
}
