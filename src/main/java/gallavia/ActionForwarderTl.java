package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes accept clicks to the match results dialog's accept handler.
 */
class ActionForwarderTl implements ActionListener {
    private final MatchResultsDialog target;
    ActionForwarderTl(MatchResultsDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onAcceptClicked(e); }
}
