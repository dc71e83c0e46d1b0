/*
 * Swing action listener that calls MainFrame.runNoop for the frame it was given at construction,
 * on every action event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EActionListener implements ActionListener {
    private final MainFrame mainFrame;

    EActionListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        MainFrame.runNoop(mainFrame);
    }
}
