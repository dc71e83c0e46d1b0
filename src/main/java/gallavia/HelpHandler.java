/*
 * Routes each action event through the static ConditionDialog2.dispatchHelp, passing the stored
 * dialog along with the event instead of calling an instance method directly.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds toolbar/menu button G (help). */
class HelpHandler implements ActionListener {
    private final ConditionDialog2 owner;

    HelpHandler(ConditionDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ConditionDialog2.dispatchHelp(owner, event);
    }
}
