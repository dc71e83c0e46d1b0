package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes help presses to the puzzle dialog's help handler unchanged.
 */
class ActionForwarderUf implements ActionListener {
    private final PuzzleDialog2 target;
    ActionForwarderUf(PuzzleDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onHelpPressed(e); }
}
