/*
 * Sends every action event unchanged to MainFrame.onOpenFileCopy, the same handler
 * CopyItemListener calls; it keeps no state of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyButtonListener implements ActionListener {
	private final MainFrame owner;

	CopyButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onOpenFileCopy(e);
	}
}
