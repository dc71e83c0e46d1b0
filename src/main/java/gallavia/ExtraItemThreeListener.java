/*
 * Passes every action event unchanged to the MainFrame's onReloadTitle handler; the frame, set
 * once at construction, is its only state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtraItemThreeListener implements ActionListener {
    private final MainFrame mainFrame;

    ExtraItemThreeListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        mainFrame.onReloadTitle(e);
    }
}
