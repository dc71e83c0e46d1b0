/*
 * Relays each action event unchanged to onReport of the main frame given at construction, the same
 * handler ReportButtonListener reaches.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportItemListener implements ActionListener {
    private final MainFrame mainFrame;

    ReportItemListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        mainFrame.onReport(e);
    }
}
