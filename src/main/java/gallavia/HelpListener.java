/*
 * Forwards each action event to SelectionDialog4's static forwardOpenHelp helper, passing the
 * owning dialog explicitly together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds column panel button D (help). */
class HelpListener implements ActionListener {
    private final SelectionDialog4 owner;

    HelpListener(SelectionDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SelectionDialog4.forwardOpenHelp(owner, event);
    }
}
