package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventForwarderF implements ActionListener {
    private final MainFrame mainFrame;

    EventForwarderF(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        mainFrame.onSearch(e);
    }
}
