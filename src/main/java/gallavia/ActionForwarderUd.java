package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes verify presses to the puzzle dialog's verify handler unchanged.
 */
class ActionForwarderUd implements ActionListener {
    private final PuzzleDialog2 target;
    ActionForwarderUd(PuzzleDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onVerifyPressed(e); }
}
