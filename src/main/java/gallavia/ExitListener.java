/*
 * Forwards each action event to SelectionDialog4 through its static forwardCancel helper, passing
 * the owning dialog explicitly along with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds column panel button B (cancel). */
class ExitListener implements ActionListener {
    private final SelectionDialog4 owner;

    ExitListener(SelectionDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SelectionDialog4.forwardCancel(owner, event);
    }
}
