/*
 * After any key release on the owner's row table, shows the selected row through
 * CombinationsDialog.showRow. Nothing happens while no row is selected.
 */
package gallavia;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SelectedRowKeyReleaseHandler extends KeyAdapter {
	private final CombinationsDialog owner;

	SelectedRowKeyReleaseHandler(CombinationsDialog owner) {
		this.owner = owner;
	}

	public void keyReleased(KeyEvent event) {
		int selectedRow = owner.rowTable.getSelectedRow();
		// getSelectedRow returns -1 when nothing is selected, so this test stops the handler
		// before showRow is called.
		if (selectedRow <= -1) {
			return;
		}
		CombinationsDialog.showRow(owner, selectedRow);
	}
}
