package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunReportAction implements ActionListener {
	private final MainFrame owner;

	RunReportAction(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.runReport(owner);
	}
}
