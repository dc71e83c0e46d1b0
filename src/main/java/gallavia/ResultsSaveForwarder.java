/*
 * Action listener that sends each action event to a ResultsDialog2's onDetails handler and does
 * nothing else.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultsSaveForwarder implements ActionListener {
    private final ResultsDialog2 target;
    ResultsSaveForwarder(ResultsDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onDetails(e); }
}
