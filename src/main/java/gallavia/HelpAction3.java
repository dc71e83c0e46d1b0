/*
 * Relays each action event to the bet conditions dialog's showHelp method unchanged, holding only
 * a final reference to that dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds pattern panel button A (open). */
class HelpAction3 implements ActionListener {
    private final BetConditionsDialog owner;

    HelpAction3(BetConditionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.showHelp(event);
    }
}
