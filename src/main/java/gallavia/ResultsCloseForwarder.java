/*
 * Action listener that sends each action event to a ResultsDialog2's onCancel handler and does
 * nothing else.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultsCloseForwarder implements ActionListener {
    private final ResultsDialog2 target;
    ResultsCloseForwarder(ResultsDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCancel(e); }
}
