/*
 * Sends each action to MainFrame.onSearch, the handler SearchButtonListener also calls, so both
 * controls share one search path.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchRecordItemListener implements ActionListener {
    private final MainFrame mainFrame;

    SearchRecordItemListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        mainFrame.onSearch(e);
    }
}
