/*
 * Action listener that sends each action event to a ResultsDialog2's onClear handler and does
 * nothing else.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultsBackForwarder implements ActionListener {
    private final ResultsDialog2 target;
    ResultsBackForwarder(ResultsDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onClear(e); }
}
