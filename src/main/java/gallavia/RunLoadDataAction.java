package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunLoadDataAction implements ActionListener {
	private final MainFrame owner;

	RunLoadDataAction(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.runLoadData(owner);
	}
}
