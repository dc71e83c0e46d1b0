/*
 * Sends each action to MainFrame.onSettings, the same handler SettingsItemListener calls, so both
 * controls act alike.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsButtonListener implements ActionListener {
    private final MainFrame mainFrame;

    SettingsButtonListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        mainFrame.onSettings(e);
    }
}
