/*
 * Swing action listener that calls MainFrame.runOpenRecordSearch for the frame it was given at
 * construction, on every action event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SActionListener implements ActionListener {
    private final MainFrame mainFrame;

    SActionListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.runOpenRecordSearch(mainFrame);
    }
}
