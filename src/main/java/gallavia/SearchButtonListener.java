/*
 * Sends each action to MainFrame.onSearch, the same handler SearchRecordItemListener calls, so
 * both controls act alike.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchButtonListener implements ActionListener {
	private final MainFrame owner;

	SearchButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onSearch(e);
	}
}
