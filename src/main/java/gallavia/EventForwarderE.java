package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventForwarderE implements ActionListener {
    private final MainFrame mainFrame;

    EventForwarderE(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        mainFrame.onReloadTitle(e);
    }
}
