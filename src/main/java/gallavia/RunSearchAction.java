package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunSearchAction implements ActionListener {
	private final MainFrame owner;

	RunSearchAction(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.runSearch(owner);
	}
}
