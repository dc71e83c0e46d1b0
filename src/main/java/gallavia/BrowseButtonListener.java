/*
 * Sends each action event to onDetails of the FileManagerDialog passed to the constructor, with no
 * checks of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener implements ActionListener {
    private final FileManagerDialog dialog;
    BrowseButtonListener(FileManagerDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onDetails(e); }
}
