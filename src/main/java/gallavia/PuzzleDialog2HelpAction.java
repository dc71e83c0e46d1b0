/*
 * Action listener that passes each action event, such as a button press, to the PuzzleDialog2's
 * onHelpPressed method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PuzzleDialog2HelpAction implements ActionListener {
    private final PuzzleDialog2 target;
    PuzzleDialog2HelpAction(PuzzleDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onHelpPressed(e); }
}
