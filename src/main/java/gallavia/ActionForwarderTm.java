package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes cancel clicks to the match results dialog's cancel handler.
 */
class ActionForwarderTm implements ActionListener {
    private final MatchResultsDialog target;
    ActionForwarderTm(MatchResultsDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCancelClicked(e); }
}
