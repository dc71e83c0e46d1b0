/*
 * On each mouse button release, asks the file entry dialog to showSelectedRow, passing the event;
 * clicks, presses and motion are not forwarded.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FileEntryDialogTableMouseListener extends MouseAdapter {
    private final FileEntryDialog target;

    FileEntryDialogTableMouseListener(FileEntryDialog target) {
        this.target = target;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        target.showSelectedRow(event);
    }
}
