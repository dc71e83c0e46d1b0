/*
 * Action listener bound to a MatchResultsDialog; each action event, such as a button press, is
 * passed to its onAcceptClicked method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatchResultsDialog_acceptButton_actionAdapter implements ActionListener {
    private final MatchResultsDialog target;
    MatchResultsDialog_acceptButton_actionAdapter(MatchResultsDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onAcceptClicked(e); }
}
