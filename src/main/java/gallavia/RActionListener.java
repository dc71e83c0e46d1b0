package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RActionListener implements ActionListener {

    private final MainFrame mainFrame;

    RActionListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.runOpenRecordMenu(mainFrame);
    }
}
