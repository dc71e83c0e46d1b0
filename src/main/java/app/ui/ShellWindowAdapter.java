/*
 * Forwards window-opened and window-closing events to the owning BetsDialog. Other window events
 * fall through to WindowAdapter's empty methods.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ShellWindowAdapter extends WindowAdapter {

    private final BetsDialog owner;

    ShellWindowAdapter(BetsDialog owner) {
        this.owner = owner;
    }

    public void windowOpened(WindowEvent e) {
        owner.onWindowOpened(e);
    }

    public void windowClosing(WindowEvent e) {
        owner.onWindowClosing(e);
    }

}
