package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes clear presses to the puzzle dialog's clear handler unchanged.
 */
class ActionForwarderUh implements ActionListener {
    private final PuzzleDialog2 target;
    ActionForwarderUh(PuzzleDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onClearPressed(e); }
}
