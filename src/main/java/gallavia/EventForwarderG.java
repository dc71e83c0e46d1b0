package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventForwarderG implements ActionListener {
    private final MainFrame mainFrame;

    EventForwarderG(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        mainFrame.onReport(e);
    }
}
