package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunOpenNewAction implements ActionListener {
	private final MainFrame owner;

	RunOpenNewAction(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.runOpenNew(owner);
	}
}
