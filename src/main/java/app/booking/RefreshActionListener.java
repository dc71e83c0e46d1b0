/*
 * On each action, reloads the owning FileListPanel's rows with the flag true up to its visible row
 * limit, then calls addVisibleRows with 10.
 */
package app.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    private final FileListPanel owner;

    RefreshActionListener(FileListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FileListPanel.loadRowsFor(owner, true, FileListPanel.getVisibleRowLimit(owner));
        FileListPanel.addVisibleRows(owner, 10);
    }
}
