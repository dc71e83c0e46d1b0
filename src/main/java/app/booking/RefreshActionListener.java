package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    private final FileListPanel owner;

    RefreshActionListener(FileListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.loadRows(true, owner.getVisibleRowLimit());
        owner.addVisibleRows(10);
    }
}
