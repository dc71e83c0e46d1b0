/*
 * Window listener that reacts only to the window being opened, passing that event to the
 * FileCheckDialog2's onWindowOpened method.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OptionsPanelC extends WindowAdapter {
    private FileCheckDialog2 target;

    OptionsPanelC(FileCheckDialog2 target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }
}
